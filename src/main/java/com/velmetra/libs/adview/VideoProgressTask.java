/*
 * Periodic video tick for an AdSession. Modes 0 and 1 only call AdSession.refresh. Mode 2 polls
 * the VideoView and any other mode polls the texture MediaPlayer: each records playPosition,
 * advances progress while playing, and reports quartiles or a pause to the router.
 * NativeAdLayoutTask creates mode 3 for texture playback.
 */
package com.velmetra.libs.adview;

public final class VideoProgressTask implements Runnable {
    public final int mode;
    public final AdSession host;

    public VideoProgressTask(AdSession session, int mode) {
        this.mode = mode;
        host = session;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AdSession.refresh(host);
                return;
            case 1:
                AdSession.refresh(host);
                return;
            case 2: {
                AdSession session = host;
                int progress;
                // A duration of zero or less means no source is ready yet, so nothing is read or
                // reported.
                if (session.videoView != null && session.videoView.getDuration() > 0) {
                    int duration = session.videoView.getDuration();
                    session.playPosition = session.videoView.getCurrentPosition();
                    if (session.videoView.isPlaying()) {
                        AdSession.tickProgress(session);
                        progress = 0;
                        // Quartiles are compared in whole seconds, and duration/4000 is the 25%
                        // mark in seconds. For example, a duration of 60000 ms gives marks at 15,
                        // 30 and 45 s, so a position of 30500 ms reports 2.
                        if (session.playPosition / 1000 == duration / 4000) {
                            progress = 1;
                        } else if (session.playPosition / 1000 == duration / 2000) {
                            progress = 2;
                        } else if (session.playPosition / 1000 == (duration * 3) / 4000) {
                            progress = 3;
                        }
                        if (progress > 0 && session.router != null) {
                            session.router.reportProgress(progress);
                            return;
                        }
                        return;
                    }
                    // A player that has stopped after some progress, and before the end, counts as
                    // paused. A position of 0 is treated as not started.
                    if (session.playPosition > 0 && !session.ended && session.router != null) {
                        session.router.onPause();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                AdSession session = host;
                int progress;
                if (session.mediaPlayer != null && session.mediaPlayer.getDuration() > 0) {
                    int duration = session.mediaPlayer.getDuration();
                    session.playPosition = session.mediaPlayer.getCurrentPosition();
                    if (session.mediaPlayer.isPlaying()) {
                        AdSession.tickProgress(session);
                        progress = 0;
                        // The same quartile rule as the VideoView branch, applied to the
                        // MediaPlayer used for texture playback.
                        if (session.playPosition / 1000 == duration / 4000) {
                            progress = 1;
                        } else if (session.playPosition / 1000 == duration / 2000) {
                            progress = 2;
                        } else if (session.playPosition / 1000 == (duration * 3) / 4000) {
                            progress = 3;
                        }
                        if (progress > 0 && session.router != null) {
                            session.router.reportProgress(progress);
                            return;
                        }
                        return;
                    }
                    if (session.playPosition > 0 && !session.ended && session.router != null) {
                        session.router.onPause();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
