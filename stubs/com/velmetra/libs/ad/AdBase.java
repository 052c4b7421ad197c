// Stand-in for the CSJ/GroMore SDK's full-screen video interaction listener (outside code, not rebuilt).
package com.velmetra.libs.ad;

public interface AdBase {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();
}
