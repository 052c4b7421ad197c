// Stand-in for AndroidX core's SharedElementCallback (outside code): just the nested listener type.
package androidx.core.app;

public abstract class SharedElementCallback {
    public interface OnSharedElementsReadyListener {
        void onSharedElementsReady();
    }
}
