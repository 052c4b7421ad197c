// Stand-in for the CSJ/GroMore SDK's full-screen video load listener (outside code, not rebuilt).
package com.velmetra.libs.ad;

public interface FullScreenVideoLoadListener extends LoadErrorListener {
    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

    void onFullScreenVideoCached();

    void onFullScreenVideoCached(FullScreenVideoAd ad);
}
