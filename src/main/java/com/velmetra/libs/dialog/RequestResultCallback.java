/*
 * Result callback that finishes its TTDelegateActivity on two of its three callbacks. The
 * no-argument c does nothing, so the activity stays open after it.
 */
package com.velmetra.libs.dialog;

import com.byazt.dyf.tt;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class RequestResultCallback implements tt.c {
    public final TTDelegateActivity activity;
    public RequestResultCallback(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
    }

    @Override
    public void tt() {
        this.activity.finish();
    }

    @Override
    public void c(int code, String message, boolean flag) {
        this.activity.finish();
    }
}
