// Stand-in for the Flutter engine's EventChannel (outside code, not rebuilt): a named channel that
// holds one StreamHandler; the host (here the example/test) calls the handler's onListen/onCancel.
package io.flutter.plugin.common;

public class EventChannel {
    private final String name;
    private StreamHandler handler;

    public EventChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only stores the handler, where the engine's channel also registers it with its messenger.
     */
    public void setStreamHandler(StreamHandler handler) {
        this.handler = handler;
    }

    public StreamHandler getStreamHandler() {
        return handler;
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
