package com.velmetra.libs.download;

/** Name under which Dispatch reaches DownloadState (forActivity). */
public final class DownloadStateManager extends DownloadState {
}
