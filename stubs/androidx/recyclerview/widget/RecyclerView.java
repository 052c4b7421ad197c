// Stand-in for AndroidX RecyclerView (outside code): a plain container whose children are its items
// in adapter order, with the layout manager slot this project reads.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        super(context);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layoutManager = layout;
        layout.recyclerView = this;
    }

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
        RecyclerView recyclerView;
    }
}
