/*
 * Puts the reward, splash and interstitial stream handlers through one listen, send and cancel
 * cycle each, with the example acting as the Flutter side. Each handler is set on its own
 * EventChannel, onListen gets a printing sink, a message is sent through the sink the handler
 * kept, and onCancel follows. The sink state printed before and after the cancel shows whether the
 * handler holds the sink and then drops it.
 */
package com.velmetra.example;

import com.velmetra.libs.interstitial.InterstitialEventStreamHandler;
import com.velmetra.libs.reward.RewardStreamHandler;
import com.velmetra.libs.splash.SplashStreamHandler;

import io.flutter.plugin.common.EventChannel;

/** The Flutter stream handlers, with the example playing the Flutter engine: set each handler on a channel, listen, cancel. */
public final class StreamExample {
    public static void run(ExampleActivity activity) {
        RewardStreamHandler reward = new RewardStreamHandler();
        SplashStreamHandler splash = new SplashStreamHandler();
        InterstitialEventStreamHandler interstitial = new InterstitialEventStreamHandler();
        EventChannel.StreamHandler[] handlers = {reward, splash, interstitial};
        for (EventChannel.StreamHandler handler : handlers) {
            String name = handler.getClass().getSimpleName();
            // The channel name uses the handler's simple class name, e.g.
            // hj_ads/RewardStreamHandler.
            EventChannel channel = new EventChannel("hj_ads/" + name);
            channel.setStreamHandler(handler);
            // onListen receives null arguments, and the handler is reached through the channel as
            // an engine would reach it.
            channel.getStreamHandler().onListen(null, new EventChannel.EventSink() {
                @Override
                public void success(Object event) {
                    ExampleApp.print(name + " event " + event);
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    ExampleApp.print(name + " error " + errorCode + " " + errorMessage);
                }

                @Override
                public void endOfStream() {
                    ExampleApp.print(name + " end of stream");
                }
            });
            ExampleApp.print(name + " listening, sink held: " + (sink(handler) != null));
            // This sends through the sink the handler stored, not the local one; if onListen had
            // stored none, it throws NullPointerException.
            sink(handler).success("hello from " + channel.getName());
            channel.getStreamHandler().onCancel(null);
            ExampleApp.print(name + " cancelled, sink held: " + (sink(handler) != null));
        }
    }

    private static EventChannel.EventSink sink(EventChannel.StreamHandler h) {
        if (h instanceof RewardStreamHandler) return ((RewardStreamHandler) h).eventSink;
        if (h instanceof SplashStreamHandler) return ((SplashStreamHandler) h).eventSink;
        // Any handler that is neither reward nor splash is cast to InterstitialEventStreamHandler,
        // so a fourth type would throw ClassCastException.
        return ((InterstitialEventStreamHandler) h).eventSink;
    }
}
