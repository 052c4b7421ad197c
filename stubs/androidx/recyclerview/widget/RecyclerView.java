// Stand-in for AndroidX RecyclerView (outside code): a plain container whose children are its items
// in adapter order; nothing here sets a layout manager, so it has none.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    public RecyclerView(Context context) {
        super(context);
    }

    public LayoutManager getLayoutManager() {
        return null;
    }

    /**
     * Real RecyclerView ignores this without a layout manager; this stub scrolls to that child.
     */
    public void scrollToPosition(int position) {
        android.view.View child = getChildAt(position);
        if (child != null) {
            scrollTo(child.getLeft(), child.getTop());
        }
    }

    // The stand-in does not animate: the list jumps to the position.
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    public abstract static class LayoutManager {
    }
}
