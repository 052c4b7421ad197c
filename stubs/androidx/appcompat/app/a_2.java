// Stand-in for AndroidX appcompat's shrunk back-callback lambda (outside code): runs its action on back.
package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

public final class a_2 implements OnBackInvokedCallback {
    public final Runnable action;

    public a_2(Runnable action) {
        this.action = action;
    }

    @Override
    public void onBackInvoked() {
        action.run();
    }
}
