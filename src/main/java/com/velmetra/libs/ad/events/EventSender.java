/*
 * Sends a named event as an asynchronous POST. sendEvent merges fixed defaults, the event name and
 * the caller's non-empty extras into one RequestBody, then hands it to PostRequest with the SDK's
 * shared headers. Any failure while building or sending is caught and logged through AdTraceUtil
 * rather than thrown.
 */
package com.velmetra.libs.ad.events;

import android.text.TextUtils;

import com.velmetra.libs.adview.PostRequest;
import com.velmetra.libs.config.SdkConfig;
import com.velmetra.libs.net.HttpMethod;
import com.velmetra.libs.openid.OpenIdProvider;
import com.velmetra.libs.request.RequestBody;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.util.AppUtils;

import java.util.HashMap;

public abstract class EventSender {
    /**
     * These go with every event. The extras loop runs after these puts, so an extra keyed pid,
     * type, device or name replaces the default or the name argument; for example, extras with
     * type "7" send type=7.
     */
    public static final HashMap defaultParams = new HashMap();

    static {
        defaultParams.put("pid", "111");
        defaultParams.put("type", "1023");
        defaultParams.put("device", "android");
    }

    /**
     * An empty or null name sends nothing. A null params map fails at entrySet and lands in the
     * catch block, so nothing is sent.
     */
    public static void sendEvent(String name, HashMap params) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        try {
            RequestBody body = new RequestBody();
            ((HashMap<String, String>)body.params).putAll(defaultParams);
            ((HashMap<String, String>)body.params).put("name", name);

            // Only non-empty extra parameters are sent
            for (Object entryObj : params.entrySet()) {
                HashMap.Entry entry = (HashMap.Entry) entryObj;
                if (!TextUtils.isEmpty((CharSequence) entry.getKey()) && !TextUtils.isEmpty((CharSequence) entry.getValue())) {
                    String key = (String) entry.getKey();
                    String val = (String) entry.getValue();
                    ((HashMap<String, String>)body.params).put(key, val);
                }
            }

            PostRequest r = new PostRequest();
            r.async = true;
            r.method = HttpMethod.POST;
            r.headers = SdkConfig.getInstance().headers;
            String url = AppUtils.base64Decode("");
            OpenIdProvider provider = new OpenIdProvider();
            provider.initialized = true;
            r.send(url, body, provider);
        } catch (Throwable th) {
            AdTraceUtil.logError(th);
        }

    }
}
