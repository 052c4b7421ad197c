/*
 * Pairs an ad view with a timestamp; the Long argument is unboxed, so a null timestamp throws
 * NullPointerException.
 */
package com.velmetra.libs.adwebview;

public final class TimedAdView {
    public final AdWebView view;
    public final long timestamp;

    public TimedAdView(AdWebView view, Long timestamp) {
      this.timestamp = timestamp;
      this.view = view;
    }
 }
