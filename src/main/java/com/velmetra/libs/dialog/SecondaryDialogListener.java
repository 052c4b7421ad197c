package com.velmetra.libs.dialog;

import android.app.Dialog;

import com.byazt.sgn.tt;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;

/**
 * Dialog callbacks for one slot on a TTDelegateActivity. Two of them report the slot and finish
 * the activity; the third chooses between finishing and showing a stored replacement dialog
 * according to finishOnFail.
 */
public final class SecondaryDialogListener implements tt.c {
    public final boolean finishOnFail;
    public final Dialog dialog;
    public final TTDelegateActivity activity;
    public final String slotId;
    public SecondaryDialogListener(TTDelegateActivity activity, String slotId, boolean finishOnFail, Dialog dialog) {
        this.activity = activity;
        this.slotId = slotId;
        this.finishOnFail = finishOnFail;
        this.dialog = dialog;
    }

    @Override
    public void c(Dialog dialog) {
        com.byazt.aas.n.tt(slotId);
        activity.finish();
    }

    @Override
    public void tt(Dialog dialog) {
        com.byazt.aas.n.uj(slotId);
        activity.finish();
    }

    @Override
    public void ve(Dialog dialog) {
        // Does nothing while the activity's k field is null.
        if (activity.k != null) {
            // When true, this callback reports and finishes like tt. When false, it shows the
            // stored dialog, if there is one, and dismisses k, leaving the activity open.
            if (finishOnFail) {
                com.byazt.aas.n.uj(slotId);
                activity.finish();
            } else {
                Dialog retryDialog = this.dialog;
                if (retryDialog != null) {
                    retryDialog.show();
                }
                activity.k.dismiss();
            }
        }
    }
}
