/*
 * Holds the sink for a Flutter event channel: onListen stores the sink that Flutter supplies and
 * onCancel clears it, so other code can send events only while a listener is attached.
 */
package com.velmetra.libs.interstitial;

import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.openads.HJAdsSdkInterstitial;

import io.flutter.plugin.common.EventChannel;

// StreamHandler for handling interstitial ad events
public final class InterstitialEventStreamHandler implements EventChannel.StreamHandler {

  public EventChannel channel;
  public HJAdsSdkInterstitial interstitialAd;
  /**
   * Null until onListen runs and null again after onCancel, so check it before sending.
   */
  public EventChannel.EventSink eventSink;

  @Override
  public final void onCancel(Object arguments) {
    DebugLogger.logAppended(new StringBuilder("___"), "___onCancel", "HJ######TAG");
    eventSink = null;
  }

  @Override
  public final void onListen(Object arguments, EventChannel.EventSink events) {
    DebugLogger.logAppended(new StringBuilder("___"), "___onListen", "HJ######TAG");
    eventSink = events;
  }
}
