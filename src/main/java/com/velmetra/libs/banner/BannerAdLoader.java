/*
 * Creates a banner controller for a placement and attaches the caller's listener to it; a null
 * context falls back to the context held by the AdConfig singleton.
 */
package com.velmetra.libs.banner;

import android.content.Context;

import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.MediaType;

public final class BannerAdLoader {

  public final OctopusAdController bannerAd;

  public BannerAdLoader(Context context, String placementId, BannerAdListener adListener) {
    if (context == null) {
      context = AdConfig.getInstance().context;
    }
    bannerAd = new OctopusAdController(context, placementId, MediaType.BANNER);
    bannerAd.adModel = adListener;
  }

}
