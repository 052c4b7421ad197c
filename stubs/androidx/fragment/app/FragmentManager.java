// Stand-in for AndroidX fragment's FragmentManager (outside code): the shrunk exec-commit lambda this project
// calls; this stand-in queues no fragment transactions, so there are none to run.
package androidx.fragment.app;

public class FragmentManager {
    public static void c(FragmentManager manager) {
    }
}
