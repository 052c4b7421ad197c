/*
 * Dialog callback that finishes the given TTDelegateActivity whenever it fires, whichever dialog
 * triggered it.
 */
package com.velmetra.libs.dialog;

import android.app.Dialog;

import com.byazt.sgn.sl;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class ActivityFinishListener implements sl.c {
    public final TTDelegateActivity activity;
    public ActivityFinishListener(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Dialog dialog) {
        this.activity.finish();
    }
}
