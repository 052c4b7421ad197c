// Stand-in for the CSJ/GroMore SDK's draw-feed ad (outside code, not rebuilt): always rendered by the SDK.
package com.velmetra.libs.ad;

public class DrawFeedAd extends FeedAd implements com.velmetra.libs.Q1.U {
    public DrawFeedAd(AdSlot slot, int index) {
        super(slot, index, true);
    }
}
