/*
 * Gathers a loaded ad's price, SDK versions and class data into an AdBundle or a subtype. build,
 * GroAdUtil and GroAdapterUtil all go through fill, which returns the object it was given, so each
 * caller keeps its own subtype.
 */
package com.quatatix.gromore;

import com.velmetra.libs.Q1.Y;
import com.velmetra.libs.ad.AdSdk;
import com.velmetra.libs.ecpm.AdEcpmInfo;
import com.velmetra.libs.ecpm.EcpmProvider;

/**
 * Builds the bid info of a loaded ad; GroAdUtil and GroAdapterUtil hand on to it.
 */
public final class AdBundleBuilder {

    public static AdBundle build(Y ad, int slotIndex, String codeId, int priceSource) {
        return fill(new AdBundle(), ad, ad.getMediationManager(), slotIndex, codeId, priceSource);
    }

    /**
     * Price from the manager's best eCPM (0 when it has none), the SDK and plugin versions, and the
     * class and package of the ad object.
     */
    static <T extends AdBundle> T fill(T bundle, Object ad, EcpmProvider manager, int type, String codeId, int priceSource) {
        // A null manager or a null best-eCPM record both leave ecpm null, which gives price 0
        // below.
        String ecpm = manager == null ? null : ecpmOf(manager.getBestEcpm());
        try {
            // An eCPM of "12.5" gives 12.5; a string that is not a number is caught and gives 0.
            bundle.price = ecpm == null ? 0 : Double.parseDouble(ecpm);
        } catch (NumberFormatException e) {
            bundle.price = 0;
        }
        bundle.groVersion = AdSdk.provider.getAdManager().getSDKVersion();
        bundle.pluginVersion = GroAdapterProxy.getPluginVersion();
        // Stored as text: a price source of 1 becomes "1".
        bundle.priceSource = String.valueOf(priceSource);
        String className = ad.getClass().getName();
        bundle.adRootObjectClasspath = className;
        // Package part of the class name: for "a.b.C" lastIndexOf gives 3 and the result is "a.b";
        // a class with no package gives -1, clamped to 0, so the result is empty.
        bundle.groPkgName = className.substring(0, Math.max(0, className.lastIndexOf('.')));
        bundle.codeId = codeId;
        bundle.type = type;
        return bundle;
    }

    /**
     * The eCPM string of a record, null without one.
     */
    static String ecpmOf(AdEcpmInfo info) {
        return info == null ? null : info.getEcpm();
    }
}
