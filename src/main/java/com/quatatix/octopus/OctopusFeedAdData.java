/*
 * Reuses everything of OctopusExpressAd, built from the same adapter and ad, except that
 * isNativeDrawAd always answers false.
 */
package com.quatatix.octopus;

import com.velmetra.libs.banner.AdBase;

/**
 * Express feed ad (native ad type 0): rendered by the session like the draw ad, but not a draw ad.
 */
public final class OctopusFeedAdData extends OctopusExpressAd {

    public OctopusFeedAdData(OctopusNativeAdAdapter adapter, AdBase ad) {
        super(adapter, ad);
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }
}
