/*
 * Deferred work of several kinds shares this one Runnable type. run() switches on kind and casts
 * payload to the type that kind expects, so a kind paired with the wrong payload fails with
 * ClassCastException. An unknown kind does nothing. Each branch returns straight after its work,
 * and none hands a result back to whoever posted it.
 */
package com.velmetra.libs.io;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.EventReport;
import com.velmetra.libs.ad3.LoadCounter;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.adview.NativeAdLayoutTask;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.bottomsheet.SettleHelper;
import com.velmetra.libs.dialog.ActionClickListener;
import com.velmetra.libs.util.AppUtils;
import com.velmetra.libs.utils.SdkHelper;

import org.json.JSONObject;

/**
 * Runnable whose work is chosen by kind; payload is what it works on:
 * 8 apply the saved server config (Context), 9 send an event report (EventReport),
 * 12 retry a tracker request (CallbackHub of a LoadCounter), 13 go on settling a bottom sheet
 * (SettleHelper), 14 raise the permission line (NativeAdLayoutTask), 19 show the creative again
 * (AdWebViewImpl), 20 close the OAuth page (ActionClickListener).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                // Reads the saved body under the key responseBody; when it is missing or empty the
                // current config is left as it is instead of being synced.
                String body = SdkHelper.getString((Context) payload, "responseBody");
                if (!TextUtils.isEmpty(body)) {
                    AdConfig.getInstance().sync(body);
                }
                return;
            }
            case 9: {
                EventReport event = (EventReport) payload;
                // Without a server address the event is dropped, not queued for later.
                String server = AdConfig.getInstance().serverAddress;
                if (TextUtils.isEmpty(server)) {
                    return;
                }
                try {
                    // All seven event fields go into one JSON object, which is posted as UTF-8
                    // bytes to the server's /event path. Any exception while building or posting
                    // is swallowed, and the runnable returns normally.
                    JSONObject json = new JSONObject();
                    json.put("eventType", event.eventType);
                    json.put("value", event.value);
                    json.put("count", event.count);
                    json.put("adId", event.adId);
                    json.put("slotId", event.slotId);
                    json.put("body", event.body);
                    json.put("elapsed", event.elapsed);
                    AppUtils.postJson(server + "/event", json.toString().getBytes("UTF-8"));
                } catch (Exception ignored) {
                }
                return;
            }
            case 12: {
                LoadCounter counter = (LoadCounter) ((CallbackHub) payload).payload;
                // Lowers failCount by one and then calls start again; for example, a failCount of
                // 2 becomes 1 before the retry begins.
                counter.failCount--;
                counter.start();
                return;
            }
            case 13: {
                SettleHelper helper = (SettleHelper) payload;
                // Clears the flag that marks a settle post as pending, because this post is now
                // running.
                helper.settlePosted = false;
                BottomSheetBehavior behavior = helper.behavior;
                // While the drag helper still reports motion, another step is scheduled for the
                // same target state. Once motion ends, j(targetState) is called only when
                // behavior.J equals 2.
                if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true)) {
                    helper.scheduleSettle(helper.targetState);
                } else if (behavior.J == 2) {
                    behavior.j(helper.targetState);
                }
                return;
            }
            case 14: {
                NativeAdLayoutTask task = (NativeAdLayoutTask) payload;
                // Nothing happens when the session has no permission view.
                if (task.session.permissionView != null) {
                    task.session.permissionView.bringToFront();
                }
                return;
            }
            case 19: {
                AdWebViewImpl webView = (AdWebViewImpl) payload;
                if (webView.adSpec != null && webView.container != null) {
                    // Math.max maps a currentIndex of -1 to 0, so 3 reshows creative 3 and -1
                    // reshows creative 0. The index is then reset to -1 and the container emptied
                    // before showCreative runs. Without adSpec or container the whole step is
                    // skipped.
                    int index = Math.max(webView.currentIndex, 0);
                    webView.currentIndex = -1;
                    webView.container.removeAllViews();
                    webView.showCreative(index);
                }
                return;
            }
            case 20:
                ((WebViewActivity) ((ActionClickListener) payload).target).finish();
                return;
            default:
        }
    }
}
