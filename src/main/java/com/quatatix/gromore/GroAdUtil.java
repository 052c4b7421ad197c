/*
 * Static helpers for reward ads; eCPM reading and record building go to AdBundleBuilder, so reward
 * and full-screen ads fill the record the same way.
 */
package com.quatatix.gromore;

import com.velmetra.libs.ad.RewardVideoAd;
import com.velmetra.libs.ecpm.AdEcpmInfo;

import java.util.Map;

/**
 * Reward-side names of the bid-info helper: see AdBundleBuilder.
 */
public final class GroAdUtil {

    /**
     * The "requestType" server extra as an int, 0 when it is missing or not a number.
     */
    public static int parseRequestType(Map<String, Object> serverExtra) {
        try {
            // A missing key becomes "null" through String.valueOf, which fails parsing and gives
            // 0; a null map throws and also gives 0.
            return Integer.parseInt(String.valueOf(serverExtra.get("requestType")));
        } catch (Exception e) {
            return 0;
        }
    }

    public static String parseEcpm(AdEcpmInfo info) {
        return AdBundleBuilder.ecpmOf(info);
    }

    public static AdData buildAdData(RewardVideoAd ad, int requestType, String placementId, int priceSource) {
        return AdBundleBuilder.fill(new AdData(), ad, ad.getMediationManager(), requestType, placementId, priceSource);
    }
}
