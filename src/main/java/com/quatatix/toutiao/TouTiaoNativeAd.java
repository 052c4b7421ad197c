/*
 * Wraps a Pangle DrawFeedAd and its custom adapter as mediation native ad data; all behaviour is
 * inherited from GroDrawNativeAdData.
 */
package com.quatatix.toutiao;

import com.quatatix.gromore.GroDrawNativeAdData;
import com.velmetra.libs.ad.DrawFeedAd;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

/**
 * A Pangle draw-feed ad as mediation native ad data, without bid info: see
 * com.quatatix.gromore.GroExpressFeedAdData.
 */
public class TouTiaoNativeAd extends GroDrawNativeAdData {
    public TouTiaoNativeAd(DrawFeedAd ad, WMCustomNativeAdapter adapter) {
        super(ad, adapter, null);
    }
}
