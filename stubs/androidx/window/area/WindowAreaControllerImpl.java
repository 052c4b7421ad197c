// Stand-in for AndroidX window's WindowAreaControllerImpl (outside code): the shrunk lambdas that tell
// session callbacks a session started or ended (here: the area is unavailable).
package androidx.window.area;

public final class WindowAreaControllerImpl {
    public static void a(WindowAreaSessionCallback callback) {
        callback.onSessionEnded(new IllegalStateException("The WindowArea feature is currently not available to be entered"));
    }

    public static void b(WindowAreaPresentationSessionCallback callback) {
        callback.onSessionEnded(new IllegalStateException("The WindowArea feature is currently not available to be entered"));
    }

    public static final class RearDisplaySessionConsumer {
        public final WindowAreaSessionCallback appCallback;

        public RearDisplaySessionConsumer(WindowAreaSessionCallback appCallback) {
            this.appCallback = appCallback;
        }

        public static void a(RearDisplaySessionConsumer consumer, RearDisplaySessionImpl session) {
            consumer.appCallback.onSessionStarted(session);
        }

        public static void b(RearDisplaySessionConsumer consumer) {
            consumer.appCallback.onSessionEnded(null);
        }
    }
}
