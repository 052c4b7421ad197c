// Stand-in for AndroidX fragment's FragmentStrictMode (outside code): the policy and the two shrunk
// lambdas this project calls (penalty death, listener hand-off).
package androidx.fragment.app.strictmode;

import android.util.Log;

public final class FragmentStrictMode {
    public interface OnViolationListener {
        void onViolation(Violation violation);
    }

    public static final class Policy {
        public final OnViolationListener listener;

        public Policy(OnViolationListener listener) {
            this.listener = listener;
        }
    }

    public static void a(String fragmentName, Violation violation) {
        Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
        throw violation;
    }

    public static void b(Policy policy, Violation violation) {
        policy.listener.onViolation(violation);
    }
}
