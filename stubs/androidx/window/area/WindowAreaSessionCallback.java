// Stand-in for AndroidX window's WindowAreaSessionCallback (outside code).
package androidx.window.area;

public interface WindowAreaSessionCallback {
    void onSessionStarted(RearDisplaySessionImpl session);

    void onSessionEnded(Throwable t);
}
