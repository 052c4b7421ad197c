/*
 * Decides where a browser ad activity's WebView navigations go. http and https URLs load in place,
 * other schemes are passed to the system as ACTION_VIEW intents, and a renderer crash is reported
 * as handled.
 */
package com.velmetra.libs.ad.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmetra.libs.trace.AdTraceUtil;
import com.octopus.ad.internal.activity.BrowserAdActivity;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserAdActivity activity;

    public BrowserWebViewClient(BrowserAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http")) {
            // Non-http schemes are handed to whatever app can open them
            Uri uri;
            // A blank URL yields no intent, yet true is still returned, so that navigation is
            // dropped.
            if (AdTraceUtil.isBlank(url)) {
                uri = null;
            } else {
                uri = Uri.parse(url);
            }
            if (uri != null) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                    // The activity's counter a is checked before the decrement: a() runs when it
                    // is 0, and the counter then goes to -1. A failed start skips both steps.
                    if (activity.a == 0) {
                        activity.a();
                    }
                    activity.a--;
                } catch (Exception e) {
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells WebView the app handled the renderer's exit, so the app process is
        // not killed; the crashed WebView cannot be used again.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }
}
