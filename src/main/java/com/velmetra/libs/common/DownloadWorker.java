package com.velmetra.libs.common;

/** The download dialog's worker (type only). */
public final class DownloadWorker {
}
