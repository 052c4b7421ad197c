/*
 * Callback that, when a load completes on a live session (not released, not stopped, with a
 * container and an action router), sets the session's countdown and then schedules its next
 * refresh.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.model.ImageDataSource;
import com.velmetra.libs.adwebview.AdCallback;
import com.velmetra.libs.adwebview.AdHostView;

public final class AdRefreshTask implements AdCallback {

    public final AdSession host;

    public AdRefreshTask(AdSession session) {
        host = session;
    }

    @Override
    public void onComplete() {
        AdSession session = this.host;
        if (!session.released && !session.stopped
                && session.container != null) {
            ActionRouter router = session.actionRouter;
            if (null != router) {
                int limit = AdHostView.limit;
                ImageCache imageCache = router.imageCache;
                ImageDataSource source;
                // The countdown is switched off and zeroed only when the router's image cache
                // holds an image data source in mode 1. A missing cache, a missing source or a
                // source in mode 0 enables it at 9.
                if (null != imageCache
                        && (source = (ImageDataSource) imageCache.dataSource) != null
                        && source.mode == 1) {
                    session.countdownEnabled = false;
                    session.countdown = 0;
                } else {
                    session.countdownEnabled = true;
                    session.countdown = 9;
                }
                // Both branches reach this call, so the refresh is scheduled with the delay from
                // nextRefresh whichever countdown was chosen.
                AdSession.scheduleRefresh(session, AdSession.nextRefresh(session));
            }
        }
    }
}
