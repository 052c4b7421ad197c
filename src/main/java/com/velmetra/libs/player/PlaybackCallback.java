/*
 * Single callback with no arguments for when playback completes.
 */
package com.velmetra.libs.player;

public interface PlaybackCallback {
    void onComplete();
}
