// Stand-in for AndroidX fragment's FragmentManager (outside code): pending actions and the shrunk
// exec-commit lambda this project calls.
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    public boolean execPendingActions() {
        boolean any = false;
        while (!pendingActions.isEmpty()) {
            pendingActions.remove(0).run();
            any = true;
        }
        return any;
    }

    public static void c(FragmentManager manager) {
        manager.execPendingActions();
    }
}
