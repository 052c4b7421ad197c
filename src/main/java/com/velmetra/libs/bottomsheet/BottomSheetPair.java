/*
 * Immutable holder pairing a BottomSheetBehavior with a boolean flag; it has no logic.
 */
package com.velmetra.libs.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetPair {
    public final BottomSheetBehavior behavior;

    public final boolean flag;

    public BottomSheetPair(BottomSheetBehavior behavior, boolean flag) {
        this.behavior = behavior;
        this.flag = flag;
    }
}
