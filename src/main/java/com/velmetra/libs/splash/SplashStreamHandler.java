/*
 * Flutter stream handler for a splash ad that tracks the event sink across listen and cancel. A
 * subscription stores the sink, and cancellation sets it back to null, which marks that no Dart
 * listener remains.
 */
package com.velmetra.libs.splash;

import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.openads.HJAdsSdkSplash;

import io.flutter.plugin.common.EventChannel;

public final class SplashStreamHandler implements EventChannel.StreamHandler {
    public HJAdsSdkSplash splashAd;
    public EventChannel eventChannel;
    public EventChannel.EventSink eventSink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink eventSink) {
        DebugLogger.logAppended(new StringBuilder("___"), "___onListen", "HJ######TAG");
        this.eventSink = eventSink;
    }

    @Override
    public void onCancel(Object arguments) {
        DebugLogger.logAppended(new StringBuilder("___"), "___onCancel", "HJ######TAG");
        // Reset to null so that a null sink means the Dart side has stopped listening.
        this.eventSink = null;
    }
}
