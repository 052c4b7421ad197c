/*
 * Finishes its TTDelegateActivity whichever c overload fires; the overload with a reason forwards
 * both the stored string and the reason, and the other forwards only the string.
 */
package com.velmetra.libs.dialog;

import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class ActivityActionCallback extends com.byazt.xgx.a_2 {
    public final String s;
    public final TTDelegateActivity activity;
    public ActivityActionCallback(TTDelegateActivity activity, String s) {
        this.activity = activity;
        this.s = s;
    }

    @Override
    public void c(String reason) {
        com.byazt.aas.a_2.c(this.s, reason);
        this.activity.finish();
    }

    @Override
    public void c() {
        com.byazt.aas.a_2.c(this.s);
        this.activity.finish();
    }
}
