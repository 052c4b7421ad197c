// Stand-in for Material's BottomSheetBehavior (outside code) under the member names of the shrunk build
// this project calls; the sheet moves to its target offset at once instead of animating.
package com.google.android.material.bottomsheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public boolean b;            // fitToContents
    public int d;                // peekHeight
    public int l;                // gestureInsetBottom
    public boolean n;            // paddingBottomSystemWindowInsets
    public boolean o;            // paddingLeftSystemWindowInsets
    public boolean p;            // paddingRightSystemWindowInsets
    public boolean r;            // marginLeftSystemWindowInsets
    public boolean s;            // marginRightSystemWindowInsets
    public boolean t;            // marginTopSystemWindowInsets
    public int u;                // insetBottom
    public int v;                // insetTop
    public int B;                // fitToContentsOffset
    public int C;                // halfExpandedOffset
    public int E;                // collapsedOffset
    public boolean G;            // hideable
    public boolean H;            // skipCollapsed
    public boolean I = true;     // draggable
    public int J = 4;            // state: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded
    public int R;                // parentHeight
    public WeakReference<V> S;   // the sheet view
    public WeakReference<View> T; // nested scrolling child
    public int W;                // active pointer id
    public boolean Y;            // touching the scrolling child
    public int expandedOffset;
    public final ViewDragHelper viewDragHelper = new ViewDragHelper();

    // dispatchOnSlide: this stand-in holds no slide callbacks to tell.
    public void c(int top) {
    }

    // getExpandedOffset
    public int f() {
        return b ? B : Math.max(expandedOffset, v);
    }

    // setState
    public void i(int state) {
        // Material throws IllegalArgumentException when the dragging or settling state is set from
        // outside; this stub takes any state.
        if (state == 5 && !G) {
            return;
        }
        V view = S != null ? S.get() : null;
        if (view == null) {
            j(state);
        } else {
            l(view, state, false);
        }
    }

    // setStateInternal
    public void j(int state) {
        J = state;
    }

    // shouldHide: a fling is hidden when it would travel more than half the peek height below collapsed.
    public boolean k(View child, float yvel) {
        if (H) {
            return true;
        }
        if (child.getTop() < E) {
            return false;
        }
        float newTop = child.getTop() + yvel * 0.1f;
        return Math.abs(newTop - E) / (float) d > 0.5f;
    }

    // startSettling
    public void l(View child, int state, boolean releasing) {
        // Material sets the settling state first and reports the target only when the drag helper
        // finishes; here the target state comes at once.
        int top = state == 3 ? f() : state == 6 ? C : state == 5 ? R : E;
        child.offsetTopAndBottom(top - child.getTop());
        c(top);
        j(state);
    }

    // updatePeekHeight: recomputes the collapsed offset and re-settles a collapsed sheet.
    public void p() {
        int peek = !n && l > 0 ? Math.max(d, l) : d + u;
        E = b ? Math.max(R - peek, B) : R - peek;
        V view = S != null ? S.get() : null;
        if (J == 4 && view != null) {
            l(view, 4, false);
        }
    }
}
