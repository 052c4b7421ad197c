/*
 * ViewDragHelper callback that lets a bottom sheet move only vertically, within bounds read from
 * the behavior, and passes each new top to the behavior's c. On release it picks a target state
 * from fling velocity and position and hands it to l with true. tryCaptureView decides which
 * touches may start a drag.
 */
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
    public final int clampViewPositionHorizontal(@NonNull View view, int left, int dx) {
        // Returning the current left pins the sheet horizontally.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(@NonNull View view, int top, int dy) {
        // Clamps top between f() and R when G is set, or between f() and E otherwise.
        // getViewVerticalDragRange uses the same upper bound.
        return MathUtils.clamp(top, this.behavior.f(), this.behavior.G ? this.behavior.R : this.behavior.E);
    }

    @Override
    public final int getViewVerticalDragRange(@NonNull View view) {
        return this.behavior.G ? this.behavior.R : this.behavior.E;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        if (state == 1 && this.behavior.I) {
            this.behavior.j(1);
        }
    }

    @Override
    public final void onViewPositionChanged(@NonNull View view, int left, int top, int dx, int dy) {
        this.behavior.c(top);
    }

    @Override
    public final void onViewReleased(@NonNull View view, float xvel, float yvel) {
        // Target state defaults to half expanded (6); 3 is expanded, 4 collapsed, 5 hidden.
        int targetState = 6;
        // A negative yvel is an upward fling.
        if (yvel < 0.0f) {
            // An upward fling goes to 3 when b is set; otherwise it goes to 3 only if top is at or
            // above C, and stays 6 if not.
            if (!this.behavior.b) {
                int top = view.getTop();
                System.currentTimeMillis();
                if (top <= this.behavior.C) {
                    targetState = 3;
                }
            } else {
                targetState = 3;
            }
        } else if (!this.behavior.G || !this.behavior.k(view, yvel)) {
            // A downward fling that is not mostly horizontal goes to 4 when b is set, or when top
            // is not strictly nearer C than E.
            if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                if (this.behavior.b) {
                    targetState = 4;
                } else {
                    int top = view.getTop();
                    if (!(Math.abs(top - this.behavior.C) < Math.abs(top - this.behavior.E))) {
                        targetState = 4;
                    }
                }
            } else if (this.behavior.b) {
                int top = view.getTop();
                if (Math.abs(top - this.behavior.B) < Math.abs(top - this.behavior.E)) {
                    targetState = 3;
                } else {
                    targetState = 4;
                }
            } else {
                int top = view.getTop();
                if (top < this.behavior.C) {
                    // Above C, the result is 3 only if top is smaller than its distance to E;
                    // otherwise it stays 6.
                    if (top < Math.abs(top - this.behavior.E)) {
                        targetState = 3;
                    }
                } else if (!(Math.abs(top - this.behavior.C) < Math.abs(top - this.behavior.E))) {
                    targetState = 4;
                }
            }
        } else if (Math.abs(xvel) < Math.abs(yvel) && yvel > 500.0f) {
            targetState = 5;
        } else {
            int top = view.getTop();
            // Otherwise the midpoint of f() and R splits the choice. Below it the result is 5.
            // Above it the result is 3 if b is set or top is nearer f() than C, and otherwise 6.
            if (top <= (this.behavior.f() + this.behavior.R) / 2) {
                if (this.behavior.b || Math.abs(view.getTop() - this.behavior.f()) < Math.abs(view.getTop() - this.behavior.C)) {
                    targetState = 3;
                }
            } else {
                targetState = 5;
            }
        }
        // Passes true here, where BottomSheetTask passes false for the same call.
        this.behavior.l(view, targetState, true);
    }

    @Override
    public final boolean tryCaptureView(@NonNull View view, int pointerId) {
        // No capture while J is 1 or Y is set.
        if (this.behavior.J == 1 || this.behavior.Y) {
            return false;
        }
        // When J is 3 and the pointer matches W, a child in T that can still scroll up keeps the
        // touch instead.
        if (this.behavior.J == 3 && this.behavior.W == pointerId) {
            Reference reference = this.behavior.T;
            View scrollingChild = reference != null ? (View) reference.get() : null;
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        // Only the view held by S can be captured; a null S refuses all views.
        return this.behavior.S != null && this.behavior.S.get() == view;
    }
}
