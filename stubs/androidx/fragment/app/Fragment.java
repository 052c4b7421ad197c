// Stand-in for AndroidX fragment's Fragment (outside code): the shrunk postponed-enter lambda this project calls.
package androidx.fragment.app;

public class Fragment {
    public boolean enterPostponed;

    public void startPostponedEnterTransition() {
        enterPostponed = false;
    }

    public static void a(Fragment fragment) {
        fragment.startPostponedEnterTransition();
    }
}
