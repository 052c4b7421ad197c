// Stand-in for AndroidX customview's ViewDragHelper (outside code): the Callback type and the settle step.
package androidx.customview.widget;

import android.view.View;

public class ViewDragHelper {
    public abstract static class Callback {
        public abstract boolean tryCaptureView(View child, int pointerId);

        public void onViewDragStateChanged(int state) {
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
        }

        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        public int clampViewPositionVertical(View child, int top, int dy) {
            return 0;
        }
    }

    // This stand-in moves views at once and never animates, so nothing is ever left to settle.
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }
}
