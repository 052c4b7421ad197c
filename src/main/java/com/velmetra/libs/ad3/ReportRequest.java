/*
 * Runnable that uses kind to pick one deferred action, driven by an untyped payload and an integer
 * code. The actions are: reporting an ad failure to a listener, calling into OctUtil, scrolling a
 * calendar list, selecting a web page target, or opening a URL in a WebView shown by the browser
 * activity. The payload's class must match the cast for its kind, or run throws
 * ClassCastException.
 */
package com.velmetra.libs.ad3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.adwebview.WebPageHolder;
import com.velmetra.libs.appstate.AdSdkHelper;
import com.velmetra.libs.banner.AdListener;
import com.velmetra.libs.net.LogUtil;
import com.velmetra.libs.calendar.CalendarPicker;
import com.octopus.ad.internal.activity.BrowserAdActivity;
import com.octopus.ad.utils.OctUtil;


public final class ReportRequest implements Runnable {

    /**
     * Its type depends on kind: AdEventHandler for 1, CalendarPicker for 2, WebPageHolder for 3,
     * and String for any value other than 0 to 3.
     */
    public final Object payload;
    public final int code;
    public final int kind;

    public ReportRequest(Object payload, int code, int kind)
    {
        this.kind = kind;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public final void run()
    {
        switch (kind) {

            case 1:
                // The handler's payload must be an OctopusAdController. If adModel is null, nobody
                // is notified.
                AdListener listener = ((OctopusAdController) ((AdEventHandler) payload).payload).adModel;
                if (listener != null) {
                    listener.onAdFailed(code);
                }
                return;

            case 0:
                try {
                    // Any Throwable from this call, including errors, is swallowed.
                    OctUtil.a().d(8, new AdSdkHelper(5, this), code);
                    return;
                } catch (Throwable e) {
                    return;
                }
        
            case 2:
                CalendarPicker controller = (CalendarPicker) payload;
                controller.recyclerView.smoothScrollToPosition(code);
                return;
            
            case 3:
                WebPageHolder holder = (WebPageHolder) payload;
                holder.target.select(code);
                return;

            default:
                // Opens the URL in a prepared WebView hosted by the browser activity.
                String url = (String) payload;
                // In this branch, code is not an error code but the repeat count handed to the
                // activity.
                int repeatNum = code;
                try {
                    Context context = AdConfig.getInstance().context;
                    if (context != null && !TextUtils.isEmpty(url)) {
                        MutableContextWrapper wrapper = new MutableContextWrapper(context);
                        WebView webView = new WebView(wrapper);
                        DeviceUtils.configureWebView(webView);
                        webView.loadUrl(url);
                        Intent intent = new Intent(context, BrowserAdActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("REPEAT_NUM", repeatNum);
                        // The WebView is added to the activity's static collection before the
                        // activity starts. If no activity can be found, remove() is called on that
                        // same collection.
                        BrowserAdActivity.d.add(webView);
                        context.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    BrowserAdActivity.d.remove();
                } catch (Exception e) {
                    LogUtil.error("Exception initializing the redirect webview: " + e.getMessage());
                }
                return;

        }
    }
}
