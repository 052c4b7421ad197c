/*
 * Restarts the VideoView when its surface is created, resuming from the saved playPosition and
 * hiding the placeholder image.
 */
package com.velmetra.libs.adview;

import android.view.SurfaceHolder;
import android.view.View;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final AdSession host;

    public VideoSurfaceCallback(AdSession session) {
        host = session;
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        AdSession session = host;
        if (session.videoView != null && !session.videoView.isPlaying()) {
            // A position of zero means nothing has played yet, so playback starts from the
            // beginning without a seek. VideoProgressTask keeps this position up to date.
            if (session.playPosition > 0) {
                session.videoView.seekTo(session.playPosition);
            }
            session.videoView.start();
            if (session.placeholder != null) {
                session.placeholder.setVisibility(View.GONE);
            }
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
