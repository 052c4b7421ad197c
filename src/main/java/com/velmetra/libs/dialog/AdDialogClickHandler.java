/*
 * Handles six dialog callbacks for one ad slot on a TTDelegateActivity. Two callbacks report the
 * slot and finish the activity, and one passes the ad key and slot to the activity. The other
 * three look up an object by adKey, read one string from it and hand that string with the slot to
 * the activity, using the integer 1, 2 or 3 to tell them apart. The lookup result is kept in
 * cachedAd, so later callbacks reuse it.
 */
package com.velmetra.libs.dialog;

import android.app.Dialog;

import com.byazt.sgn.ve;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class AdDialogClickHandler implements ve.c {
    public final TTDelegateActivity activity;
    /**
     * Null until the first lookup finds something; a null lookup leaves it null, so the next
     * callback tries again.
     */
    public com.byazt.ete.a_2 cachedAd;
    public final String slotId;
    public final String adKey;
    public final String adType;
    public final String extraKey;
    public final String extraValue;
    public AdDialogClickHandler(TTDelegateActivity activity, String slotId, String adKey,
                                String adType, String extraKey, String extraValue) {
        this.activity = activity;
        this.slotId = slotId;
        this.adKey = adKey;
        this.adType = adType;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
        this.cachedAd = null;
    }
    @Override
    public void tt(Dialog dialog) {
        activity.l(adKey, slotId, false, null);
    }
    @Override
    public void c(Dialog dialog) {
        com.byazt.aas.n.tt(slotId);
        activity.finish();
    }
    @Override
    public void n(Dialog dialog) {
        if (this.cachedAd == null) {
            this.cachedAd = com.byazt.wz.x.c(this.adKey);
        }
        com.byazt.ete.a_2 ad = this.cachedAd;
        // When nothing is found for the key, the callback returns without calling the activity.
        if (ad == null) {
            return;
        }
        String target = ad.i();
        this.activity.h(target, this.slotId, 1, false, null);
    }
    @Override
    public void uj(Dialog dialog) {
        if (this.cachedAd == null) {
            this.cachedAd = com.byazt.wz.x.c(this.adKey);
        }
        com.byazt.ete.a_2 ad = this.cachedAd;
        if (ad != null) {
            String target = ad.x();
            this.activity.h(target, this.slotId, 2, false, null);
        }
    }
    @Override
    public void a(Dialog dialog) {
        // The static call runs before the lookup, so it still happens when no object is found.
        TTDelegateActivity.p(this.adType, this.extraKey, this.extraValue);
        if (this.cachedAd == null) {
            this.cachedAd = com.byazt.wz.x.c(this.adKey);
        }
        com.byazt.ete.a_2 ad = this.cachedAd;
        if (ad == null) {
            return;
        }
        String target = ad.sl();
        this.activity.h(target, this.slotId, 3, false, null);
    }
    @Override
    public void ve(Dialog dialog) {
        com.byazt.aas.n.uj(slotId);
        activity.finish();
    }
}
