/*
 * Handles clicks in a stopover dialog. Kind 0 either closes the dialog or posts "adClick" through
 * CallbackHub, depending on the activity's flag e, and any other kind closes it.
 */
package com.velmetra.libs.ad.listeners;

import android.view.View;

import com.velmetra.libs.ad3.CallbackHub;
import com.octopus.ad.internal.activity.StopoverDialogActivity;

public final class StopoverClickListener implements View.OnClickListener {
    public final int kind;
    public final StopoverDialogActivity activity;

    public StopoverClickListener(StopoverDialogActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // While e is false, each kind-0 click posts adClick again and sets d to true.
                if (activity.e) {
                    activity.finish();
                } else {
                    CallbackHub.getInstance().post("adClick");
                    activity.d = true;
                }
                break;
            }
            default: activity.finish();
        }
    }
}
