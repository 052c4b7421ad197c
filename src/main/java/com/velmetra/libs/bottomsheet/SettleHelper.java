/*
 * Coalesces settle requests for the view held in the behavior's S. scheduleSettle records the
 * latest target state and posts settleTask on the next animation frame, but only while
 * settlePosted is false.
 */
package com.velmetra.libs.bottomsheet;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velmetra.libs.io.TaskRunnable;

public final class SettleHelper {
    public final BottomSheetBehavior behavior;
    public final TaskRunnable settleTask;
    public boolean settlePosted;
    public int targetState;

    public SettleHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
        this.settleTask = new TaskRunnable(13, this);
    }

    public final void scheduleSettle(int state) {
        // With no view in S the request is dropped and targetState keeps its old value.
        if (this.behavior.S != null && this.behavior.S.get() != null) {
            // Calls made before the frame runs just overwrite the target, so the last one wins.
            this.targetState = state;
            if (!this.settlePosted) {
                ViewCompat.postOnAnimation((View) this.behavior.S.get(), this.settleTask);
                this.settlePosted = true;
            }
        }
    }
}
