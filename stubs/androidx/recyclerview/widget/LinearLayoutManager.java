// Stand-in for AndroidX RecyclerView's LinearLayoutManager (outside code): just the member this project calls.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    // Position of the last child that shows inside the list's bounds, or -1 (RecyclerView.NO_POSITION).
    public int findLastVisibleItemPosition() {
        RecyclerView list = recyclerView;
        if (list == null) {
            return -1;
        }
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View child = list.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getRight() > list.getScrollX()
                    && child.getLeft() < list.getScrollX() + list.getWidth()
                    && child.getBottom() > list.getScrollY() && child.getTop() < list.getScrollY() + list.getHeight()) {
                return i;
            }
        }
        return -1;
    }
}
