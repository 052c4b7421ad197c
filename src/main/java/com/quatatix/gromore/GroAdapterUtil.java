/*
 * Static helpers for full-screen ads that delegate to AdBundleBuilder and return the record as a
 * BidResult.
 */
package com.quatatix.gromore;

import com.velmetra.libs.ad.FullScreenVideoAd;
import com.velmetra.libs.ecpm.AdEcpmInfo;

/**
 * Full-screen-side names of the bid-info helper: see AdBundleBuilder.
 */
public final class GroAdapterUtil {

    public static String toGroEcpm(AdEcpmInfo info) {
        return AdBundleBuilder.ecpmOf(info);
    }

    /**
     * adType is stored in the record's type field.
     */
    public static BidResult buildBidResult(FullScreenVideoAd ad, int adType, String placementId, int priceSource) {
        return AdBundleBuilder.fill(new BidResult(), ad, ad.getMediationManager(), adType, placementId, priceSource);
    }
}
