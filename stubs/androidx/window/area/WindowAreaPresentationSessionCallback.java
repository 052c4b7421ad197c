// Stand-in for AndroidX window's WindowAreaPresentationSessionCallback (outside code).
package androidx.window.area;

public interface WindowAreaPresentationSessionCallback {
    void onSessionEnded(Throwable t);
}
