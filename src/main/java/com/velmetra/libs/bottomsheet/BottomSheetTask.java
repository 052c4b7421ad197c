/*
 * Runnable whose mode picks its job. Mode 0 casts owner to BottomSheetBehavior and argument to
 * View, then calls l with state and false. Any other mode casts owner to ActionRouter and argument
 * to Context, and passes the router's ad fields and a RewardDialogHandler wrapping this task to
 * OctUtil.
 */
package com.velmetra.libs.bottomsheet;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.adview.ActionRouter;
import com.octopus.ad.utils.OctUtil;

public final class BottomSheetTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object argument;
    public final int state;

    /**
     * The casts in run need owner and argument to match mode, or they throw ClassCastException.
     */
    public BottomSheetTask(int state, Object owner, int mode, Object argument) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((BottomSheetBehavior) owner).l((View) argument, state, false);
                return;
            default:
                OctUtil.a().c((Context) argument, ((ActionRouter) owner).adSource, ((ActionRouter) owner).adParams, ((ActionRouter) owner).adExtra, new RewardDialogHandler(this));
        }
    }
}
