package com.velmetra.libs.bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class DragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior behavior;

    public DragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(@NonNull View view, int i, int i2) {
        // Returning the current left edge keeps horizontal position unchanged while dragging.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(@NonNull View view, int i, int i2) {
        // The lower bound is f(). The upper bound is R when G is set, otherwise E, the same value
        // used for the drag range.
        return MathUtils.clamp(i, this.behavior.f(), this.behavior.G ? this.behavior.R : this.behavior.E);
    }

    @Override
    public final int getViewVerticalDragRange(@NonNull View view) {
        return this.behavior.G ? this.behavior.R : this.behavior.E;
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        if (i == 1 && this.behavior.I) {
            this.behavior.j(1);
        }
    }

    @Override
    public final void onViewPositionChanged(@NonNull View view, int i, int i2, int i3, int i4) {
        this.behavior.c(i2);
    }

    @Override
    public final void onViewReleased(@NonNull View view, float f, float f2) {
        // Target state defaults to half expanded (6); 3 is expanded, 4 collapsed, 5 hidden.
        int i = 6;
        // f and f2 are the x and y release velocities. A negative f2 is an upward fling.
        if (f2 < 0.0f) {
            if (!this.behavior.b) {
                int top = view.getTop();
                System.currentTimeMillis();
                if (top <= this.behavior.C) {
                    i = 3;
                }
            } else {
                i = 3;
            }
        } else if (!this.behavior.G || !this.behavior.k(view, f2)) {
            // A nonzero vertical velocity that is at least as large as the horizontal one counts
            // as a vertical fling. Otherwise the choice is based on position.
            if (f2 != 0.0f && !(Math.abs(f) > Math.abs(f2))) {
                if (this.behavior.b) {
                    i = 4;
                } else {
                    int top2 = view.getTop();
                    if (!(Math.abs(top2 - this.behavior.C) < Math.abs(top2 - this.behavior.E))) {
                        i = 4;
                    }
                }
            } else if (this.behavior.b) {
                int top3 = view.getTop();
                if (Math.abs(top3 - this.behavior.B) < Math.abs(top3 - this.behavior.E)) {
                    i = 3;
                } else {
                    i = 4;
                }
            } else {
                int top4 = view.getTop();
                if (top4 < this.behavior.C) {
                    if (top4 < Math.abs(top4 - this.behavior.E)) {
                        i = 3;
                    }
                } else if (!(Math.abs(top4 - this.behavior.C) < Math.abs(top4 - this.behavior.E))) {
                    i = 4;
                }
            }
        } else if (Math.abs(f) < Math.abs(f2) && f2 > 500.0f) {
            i = 5;
        } else {
            int top5 = view.getTop();
            // Example: with f() = 0 and R = 1000, a top at 500 or above stays open, and below that
            // it hides.
            if (top5 <= (this.behavior.f() + this.behavior.R) / 2) {
                if (this.behavior.b || Math.abs(view.getTop() - this.behavior.f()) < Math.abs(view.getTop() - this.behavior.C)) {
                    i = 3;
                }
            } else {
                i = 5;
            }
        }
        this.behavior.l(view, i, true);
    }

    @Override
    public final boolean tryCaptureView(@NonNull View view, int i) {
        // Capture is refused when J is 1 or Y is set.
        if (this.behavior.J == 1 || this.behavior.Y) {
            return false;
        }
        if (this.behavior.J == 3 && this.behavior.W == i) {
            Reference reference = this.behavior.T;
            View view2 = reference != null ? (View) reference.get() : null;
            // When J is 3 and the pointer matches W, the view in T keeps the gesture while it can
            // still scroll up.
            if (view2 != null && view2.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        // Only the view held by S can be captured.
        return this.behavior.S != null && this.behavior.S.get() == view;
    }
}
