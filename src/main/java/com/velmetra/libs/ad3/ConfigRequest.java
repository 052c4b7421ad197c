/*
 * Fetches remote configuration from a fixed URL. On response, it stores a non-empty body and the
 * request time through SdkHelper, then queues a follow-up TaskRunnable.
 */
package com.velmetra.libs.ad3;

import android.content.Context;
import android.text.TextUtils;

import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.net.BaseRequest;
import com.velmetra.libs.net.Response;
import com.velmetra.libs.io.TaskRunnable;
import com.velmetra.libs.utils.SdkHelper;

public final class ConfigRequest extends BaseRequest {
    public final String url;

    public ConfigRequest(String url) {
        super(true);
        this.url = url;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final void onResponse(Response response) {
        // The context is read from the AdConfig singleton rather than passed into the request.
        final Context context = AdConfig.getInstance().context;
        if (!TextUtils.isEmpty(response.body)) {
            try {
                // An empty JSON object does not replace the cached body.
                if (!"{}".equals(response.body)) {
                    SdkHelper.save(context, "responseBody", response.body);
                }
                // The time is stored in whole seconds, so 5000 ms becomes 5. An empty body skips
                // both saves.
                SdkHelper.save(context, "lastReqTime", System.currentTimeMillis() / 1000L);
            } catch (Exception e) {
            }
        }
        // The follow-up task is queued whether the body was empty or a save threw.
        TaskExecutor.execute(new TaskRunnable(8, context));
    }
}
