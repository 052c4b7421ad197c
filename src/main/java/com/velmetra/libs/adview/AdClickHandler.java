/*
 * Handles clicks on an ad session's views, and the mode fixed at construction decides what a click
 * does. Mode 0 closes the session and mode 1 resolves and opens the session's target URL. Mode 2
 * either tears the session down or sets state 2 and opens the target. Any other mode toggles video
 * play and pause. It reads and writes fields of the shared AdSession and its router, so each
 * click's effect depends on what they hold at that moment.
 */
package com.velmetra.libs.adview;

import android.view.View;

import com.velmetra.libs.util.AppUtils;

public final class AdClickHandler implements View.OnClickListener {
    public final int mode;
    public final AdSession host;

    public AdClickHandler(AdSession session, int mode) {
        this.mode = mode;
        host = session;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                host.close();
                return;
            case 1:
                String url = AdSession.resolveUrl(host);
                AdSession.openUrl(host, url);
                return;
            case 2:
                // When a router exists, its allowed flag overwrites canClose before the decision
                // below. Without a router the session's current canClose value is kept.
                if (host.router != null) {
                    host.canClose = host.router.allowed;
                }
                // This is the teardown path, taken when closing is not allowed or the ad was
                // already skipped. Otherwise the click falls through, sets state 2 and opens the
                // target URL.
                if (!host.canClose || host.skipped) {
                    if (host.interactionCallback != null) {
                        host.interactionCallback.onAdClose();
                    }
                    // The router is marked closing only once, and only when a close listener is
                    // registered. Nothing here clears the flag again.
                    if (host.router != null && !host.router.closing && host.router.closeListener != null) {
                        host.router.closing = true;
                    }
                    if (host.clickContainer != null) {
                        // With useAdContainer the container stays in place and is only emptied.
                        // Otherwise the container itself is detached from its parent.
                        if (host.useAdContainer) {
                            host.clickContainer.removeAllViews();
                        } else {
                            AppUtils.removeFromParent(host.clickContainer);
                        }
                    }
                    host.destroy();
                    return;
                }
                host.state = 2;
                String url2 = AdSession.resolveUrl(host);
                AdSession.openUrl(host, url2);
                return;
            default:
                try {
                    // Toggles whichever player backs the session: the MediaPlayer in texture mode,
                    // else the VideoView. videoPaused mirrors the new state. Sessions without
                    // video ignore the click, and player exceptions are swallowed.
                    if (host.useVideo) {
                        if (host.useTexture) {
                            if (host.mediaPlayer != null) {
                                if (host.mediaPlayer.isPlaying()) {
                                    host.mediaPlayer.pause();
                                    host.videoPaused = true;
                                } else {
                                    host.mediaPlayer.start();
                                    host.videoPaused = false;
                                }
                            }
                        } else if (host.videoView != null) {
                            if (host.videoView.isPlaying()) {
                                host.videoView.pause();
                                host.videoPaused = true;
                            } else {
                                host.videoView.start();
                                host.videoPaused = false;
                            }
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
