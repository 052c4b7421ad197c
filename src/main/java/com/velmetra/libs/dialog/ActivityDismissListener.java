/*
 * Dialog callback that dismisses the Dialog held in the activity's e field and then finishes the
 * activity.
 */
package com.velmetra.libs.dialog;

import android.app.Dialog;

import com.byazt.sgn.uj;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class ActivityDismissListener implements uj.c {
    public final TTDelegateActivity activity;
    public ActivityDismissListener(TTDelegateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Dialog dialog) {
        Dialog secondaryDialog = activity.e;
        // The dialog passed in is never used; when the field is null the callback does nothing and
        // the activity stays open.
        if (secondaryDialog != null) {
            secondaryDialog.dismiss();
            activity.finish();
        }
    }
}
