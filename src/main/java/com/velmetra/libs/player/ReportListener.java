/*
 * onProgress carries a long progress value, and onPlayEnded takes no arguments.
 */
package com.velmetra.libs.player;

/**
 * Playback progress reports.
 */
public interface ReportListener {
    void onProgress(long progress);

    void onPlayEnded();
}
