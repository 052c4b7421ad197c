// Stand-in for the CSJ/GroMore SDK's draw-feed ad (outside code, not rebuilt): always rendered by the SDK.
package com.velmetra.libs.ad;

import android.content.Context;

public class DrawFeedAd extends FeedAd implements com.velmetra.libs.Q1.U {
    public DrawFeedAd(Context context, AdSlot slot, int index) {
        super(context, slot, index, true);
    }
}
