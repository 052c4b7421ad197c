/*
 * Holds an interstitial ad: its AdContent is created with the INTERSTITIAL media type for the
 * placement.
 */
package com.velmetra.libs.banner;

import android.content.Context;

import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adwebview.AdContent;

public final class InterstitialAdHolder extends BannerHolder<AdContent> {

    public InterstitialAdHolder(Context context, String placementId, InterstitialAdListener listener) {
        super(new AdContent(context, placementId, MediaType.INTERSTITIAL), listener);
    }
}
