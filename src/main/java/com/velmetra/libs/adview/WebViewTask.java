/*
 * Creates or destroys the ActionRouter's WebView, chosen by mode. Mode 0 destroys the WebView and
 * clears the field. Any other mode builds a new WebView for webUrl and starts loading it. Both
 * paths swallow exceptions.
 */
package com.velmetra.libs.adview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad.DeviceUtils;

/** 加载/销毁 WebView 的简单调度任务（单类双行为，mode 区分） */
public final class WebViewTask implements Runnable {

    public final int mode;

    public final ActionRouter host;

    public WebViewTask(ActionRouter host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override  // Runnable
    public final void run() {
        ActionRouter router = this.host;
        switch (this.mode) {
            case 0:
                try {
                    if (router.webView != null) {
                        router.webView.destroy();
                        router.webView = null;
                    }
                } catch (Exception ignored) {
                }
                return;
            default:
                try {
                    // An empty URL creates nothing and leaves any existing webView untouched.
                    if (!TextUtils.isEmpty(router.webUrl)) {
                        Context appContext = AdConfig.getInstance().context;
                        // The WebView wraps the application context in a MutableContextWrapper so
                        // its base context can be swapped later. It is configured before the URL
                        // is loaded.
                        router.webView = new WebView(new MutableContextWrapper(appContext));
                        DeviceUtils.initWebView(router.webView);
                        router.webView.loadUrl(router.webUrl);
                    }
                } catch (Exception ignored) {
                }
        }
    }
}
