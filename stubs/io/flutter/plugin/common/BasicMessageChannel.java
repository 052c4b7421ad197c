// Stand-in for the Flutter engine's BasicMessageChannel (outside code, not rebuilt): the message
// handler and reply callbacks.
package io.flutter.plugin.common;

public class BasicMessageChannel {

    public interface MessageHandler {
        void onMessage(Object message, Reply reply);
    }

    public interface Reply {
        void reply(Object reply);
    }
}
