/*
 * Adds the stored JSONObject under the key ad_extra_data to each JSON object passed to onSend.
 */
package com.velmetra.libs.dialog;

import org.json.JSONObject;

public final class ExtraDataInjector implements com.byazt.ya.c {
    public final JSONObject extraData;
    public ExtraDataInjector(JSONObject extraData) {
        this.extraData = extraData;
    }

    @Override
    public void onSend(JSONObject json) {
        // JSONObject.put declares the checked JSONException; rethrow lets it escape unwrapped, so
        // callers see the original exception type.
        try {
            json.put("ad_extra_data", this.extraData);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
