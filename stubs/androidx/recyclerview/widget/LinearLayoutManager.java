// Stand-in for AndroidX RecyclerView's LinearLayoutManager (outside code): just the member this project calls.
package androidx.recyclerview.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    // Nothing here attaches a layout manager to a list, and a detached one shows no item:
    // RecyclerView.NO_POSITION.
    public int findLastVisibleItemPosition() {
        return -1;
    }
}
