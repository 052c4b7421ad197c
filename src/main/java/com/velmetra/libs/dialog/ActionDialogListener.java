/*
 * Finishes a TTDelegateActivity after either of its two dialog callbacks, first passing the stored
 * slot id to a different static call for each one.
 */
package com.velmetra.libs.dialog;

import android.app.Dialog;

import com.byazt.sgn.da;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

public final class ActionDialogListener implements da.c {
    public final TTDelegateActivity activity;
    public final String slotId;
    public ActionDialogListener(TTDelegateActivity activity, String slotId) {
        this.activity = activity;
        this.slotId = slotId;
    }

    @Override
    public void c(Dialog dialog) {
        // The static call runs before finish, while the activity is still open.
        com.byazt.aas.n.tt(this.slotId);
        this.activity.finish();
    }

    @Override
    public void tt(Dialog dialog) {
        com.byazt.aas.n.ve(this.slotId);
        this.activity.finish();
    }
}
