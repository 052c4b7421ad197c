/*
 * Listens for the app going to the background. Modes 0 and 1 mark the AdSession held in payload as
 * backgrounded, and DeferredAction checks that flag before opening a URL. Mode 2 is built from a
 * URL string; it fires one tracking request on the first background event and then unregisters
 * itself.
 */
package com.velmetra.libs.adview;

import android.text.TextUtils;

import com.velmetra.libs.ad3.KeyedRequest;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.ResultListener;
import com.velmetra.libs.io.TaskRunnable;

public final class BackgroundEventListener implements ResultListener {
    public final int mode;
    public final Object payload;

    public BackgroundEventListener(AdSession session, int mode) {
        this.mode = mode;
        payload = session;
    }

    /**
     * The task argument is not stored. Only the URL string is kept, and mode is forced to 2.
     */
    public BackgroundEventListener(TaskRunnable task, String payload) {
        mode = 2;
        this.payload = payload;
    }

    @Override
    public final void onResult(String eventName) {
        switch (mode) {
            case 0:
                if ("AppBackground".equals(eventName)) {
                    ((AdSession) payload).backgrounded = true;
                    return;
                }
                return;
            case 1:
                if ("AppBackground".equals(eventName)) {
                    ((AdSession) payload).backgrounded = true;
                    return;
                }
                return;
            default:
                if ("AppBackground".equals(eventName)) {
                    String url = (String) payload;
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            // Only URLs containing track=oct get the extra parameters. They are
                            // appended with "&", so they extend the URL's existing query.
                            if (url.contains("track=oct")) {
                                url = url + "&opt=13&result=0";
                            }
                            new KeyedRequest(url, 0).execute();
                        }
                    } catch (Exception e) {
                        // Ignore
                    }
                    // Unregistering happens even when the URL is empty or the request threw, so a
                    // mode-2 listener reports at most once.
                    CallbackHub.getInstance().removeListener(this);
                    return;
                }
                return;
        }
    }
}
