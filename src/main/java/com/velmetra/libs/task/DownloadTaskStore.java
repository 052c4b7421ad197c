package com.velmetra.libs.task;

import com.velmetra.libs.download.DownloadState;

/** Name under which the download dialog reaches DownloadState (getInstance().currentTask). */
public final class DownloadTaskStore extends DownloadState {
}
