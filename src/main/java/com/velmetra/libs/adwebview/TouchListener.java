/*
 * Detects a tap on a view, treating moves beyond the system touch slop as drags, and on a tap
 * writes the touch point into the ad web view's spec, optionally unmutes its video, then sends
 * screen and view metrics to the callback.
 */
package com.velmetra.libs.adwebview;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.adrequest.DeviceMetrics;

/**
 * Turns a tap on the ad's view into a click: records where it was (on the ad's router) and hands
 * the click's metrics to the callback.
 */
public final class TouchListener implements View.OnTouchListener {
    public final View view;
    public final boolean unmute;
    public final ResultCallback callback;
    public float downX;
    public float downY;

    public TouchListener(View view, boolean unmute, ResultCallback callback) {
        this.view = view;
        this.unmute = unmute;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every branch returns true, so this listener consumes all touches; returning true on
        // ACTION_DOWN is also what makes the view deliver the later ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // A drag is dropped with no click: with a slop of 24 px, a release 30 px right of
                // the press returns here.
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    return true;
                }
                // The ad-specific side effects apply only when the callback is a CallbackHub
                // wrapping an AdWebViewImpl; any other callback still gets the metrics below.
                if (callback instanceof CallbackHub && ((CallbackHub) callback).payload instanceof AdWebViewImpl) {
                    AdWebViewImpl webView = (AdWebViewImpl) ((CallbackHub) callback).payload;
                    if (webView.adSpec != null) {
                        webView.adSpec.clickX = (int) event.getX();
                        webView.adSpec.clickY = (int) event.getY();
                    }
                    if (unmute && webView.videoPlayer != null && webView.videoPlayer.mediaPlayer != null) {
                        webView.videoPlayer.muted = false;
                        webView.videoPlayer.mediaPlayer.setVolume(1f, 1f);
                    }
                }
                // Runs after the click point is stored, so the callback can read it from the spec.
                callback.onResult(clickMetrics(view));
                return true;
            default:
                return true;
        }
    }

    /** A click's metrics: screen and view size, and the time. */
    public static DeviceMetrics clickMetrics(View view) {
        DeviceMetrics metrics = new DeviceMetrics(0);
        android.util.DisplayMetrics display = view.getResources().getDisplayMetrics();
        metrics.setScreenWidth(display.widthPixels);
        metrics.setScreenHeight(display.heightPixels);
        metrics.setDisplayWidth(view.getWidth());
        metrics.setDisplayHeight(view.getHeight());
        metrics.timestamp = String.valueOf(System.currentTimeMillis());
        return metrics;
    }
}
