package com.velmetra.libs.adview;

import android.view.View;

import com.velmetra.libs.util.AppUtils;

/**
 * Click handler for an AdSession. Mode 0 closes, 1 opens the landing URL, 2 skips or closes, and
 * any other mode toggles video play and pause.
 */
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
                AdSession session = host;
                String url = AdSession.resolveUrl(session);
                AdSession.openUrl(session, url);
                return;
            case 2:
                AdSession session2 = host;
                if (session2.router != null) {
                    // The router's permission overrides the session's own close setting.
                    session2.canClose = session2.router.allowed;
                }
                // Closing when close is not allowed or the ad was already skipped. Otherwise the
                // click counts as a jump to the landing page.
                if (!session2.canClose || session2.skipped) {
                    if (session2.interactionCallback != null) {
                        session2.interactionCallback.onAdClose();
                    }
                    // Closing is marked only once, and only when a close listener exists.
                    if (session2.router != null && !session2.router.closing && session2.router.closeListener != null) {
                        session2.router.closing = true;
                    }
                    if (session2.clickContainer != null) {
                        // An SDK-managed container is only emptied. Otherwise the whole container
                        // is removed from its parent.
                        if (session2.useAdContainer) {
                            session2.clickContainer.removeAllViews();
                        } else {
                            AppUtils.removeFromParent(session2.clickContainer);
                        }
                    }
                    session2.destroy();
                    return;
                }
                session2.state = 2;
                String url2 = AdSession.resolveUrl(session2);
                AdSession.openUrl(session2, url2);
                return;
            default:
                AdSession session3 = host;
                try {
                    // videoPaused records a user pause. Player state errors are swallowed.
                    if (session3.useVideo) {
                        if (session3.useTexture) {
                            if (session3.mediaPlayer != null) {
                                if (session3.mediaPlayer.isPlaying()) {
                                    session3.mediaPlayer.pause();
                                    session3.videoPaused = true;
                                } else {
                                    session3.mediaPlayer.start();
                                    session3.videoPaused = false;
                                }
                            }
                        } else if (session3.videoView != null) {
                            if (session3.videoView.isPlaying()) {
                                session3.videoView.pause();
                                session3.videoPaused = true;
                            } else {
                                session3.videoView.start();
                                session3.videoPaused = false;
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
