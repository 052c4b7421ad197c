// Stand-in for AndroidX fragment's Fragment (outside code): the shrunk postponed-enter lambda this project
// calls; this stand-in postpones no transition, so there is nothing to start.
package androidx.fragment.app;

public class Fragment {
    public static void a(Fragment fragment) {
    }
}
