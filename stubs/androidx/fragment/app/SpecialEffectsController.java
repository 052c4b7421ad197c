// Stand-in for AndroidX fragment's SpecialEffectsController (outside code): an operation applies its
// final visibility to its fragment's view.
package androidx.fragment.app;

import android.view.View;

public abstract class SpecialEffectsController {
    public static class Operation {
        public final View view;
        public final int finalVisibility;

        public Operation(View view, int finalVisibility) {
            this.view = view;
            this.finalVisibility = finalVisibility;
        }
    }

    public void applyContainerChanges(Operation operation) {
        operation.view.setVisibility(operation.finalVisibility);
    }
}
