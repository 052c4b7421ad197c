// Stand-in for the Flutter engine's KeyEventChannel (outside code, not rebuilt). a(...) is the
// shrunk reply lambda: the framework's reply {"handled": bool} goes to the response handler.
package io.flutter.embedding.engine.systemchannels;

import java.util.Map;

public class KeyEventChannel {

    public interface EventResponseHandler {
        void onFrameworkResponse(boolean handled);
    }

    public static void a(EventResponseHandler handler, Object reply) {
        boolean handled = false;
        // Reads a Map or a Boolean, where the engine reads the handled field of a JSONObject.
        if (reply instanceof Map) {
            Object value = ((Map) reply).get("handled");
            handled = Boolean.TRUE.equals(value);
        } else if (reply instanceof Boolean) {
            handled = (Boolean) reply;
        }
        handler.onFrameworkResponse(handled);
    }
}
