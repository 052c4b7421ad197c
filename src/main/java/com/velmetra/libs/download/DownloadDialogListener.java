/*
 * Single entry point that starts or restarts a download.
 */
package com.velmetra.libs.download;

/**
 * Starts (again) a download of the download service or dialog.
 */
public interface DownloadDialogListener {
    void start();
}
