/*
 * Bridges an HTTP callback to a BoolCallback, ignoring the status code and the body.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.banner.BoolCallback;
import com.velmetra.libs.http.HttpCallback;

/** 将请求回调的结果转交给 BoolCallback */
public final class CallbackAdapter implements HttpCallback {
    public final BoolCallback listener;
    public final boolean flag;

    public CallbackAdapter(BoolCallback callback, boolean successWhenOk) {
        listener = callback;
        flag = successWhenOk;
    }

    @Override
    public final void onResponse(int code, String body, boolean ok) {
        BoolCallback callback = listener;
        if (callback != null) {
            // On success the preset flag is passed through, and on failure false is reported. For
            // example, ok=true with flag=false gives false, and ok=false always gives false.
            callback.accept(ok ? flag : ok);
        }
    }
}
