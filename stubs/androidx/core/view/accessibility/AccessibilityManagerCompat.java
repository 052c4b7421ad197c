// Stand-in for AndroidX core's AccessibilityManagerCompat (outside code): just the nested listener type.
package androidx.core.view.accessibility;

public final class AccessibilityManagerCompat {
    public interface TouchExplorationStateChangeListener {
        void onTouchExplorationStateChanged(boolean enabled);
    }
}
