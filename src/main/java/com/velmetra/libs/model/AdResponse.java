/*
 * parse reads the whole stream into memory, decodes it as UTF-8 JSON and copies the top-level
 * fields into a new AdResponse. Missing keys take defaults instead of failing, so only a read
 * error or malformed JSON throws. The stream is read to its end but not closed here.
 */
package com.velmetra.libs.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer to one request, as JSON:
 * {"code":"200"|"204", "amount":"<price>", "preload":bool, "reportInit":bool, "retry":bool,
 *  "sync":{config}, "ad":{adId, slotId, adType, title, desc, buttonText, iconUrl, imageUrls[],
 *  videoUrl, landingUrl, deepLink, width, height, timeout, trackers:{event:[url...]},
 *  maxWidth (close delay, s), maxHeight (countdown, s), whitelist:[tracker hosts whose successes are reported]}}.
 */
public final class AdResponse {
    public String code;
    public String amount;
    public boolean isPreload;
    public boolean reportInit;
    public boolean needsSync;
    public boolean needsRetry;
    public Object syncData;
    public JSONObject ad;
    public String slotId;

    public static AdResponse parse(InputStream in, String slotId, String requestTag, long startTime, boolean preload) throws IOException, JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4 KB chunks until the end of the stream, so the whole body must fit in memory.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        AdResponse response = new AdResponse();
        response.slotId = slotId;
        // A missing code defaults to "204" and a missing amount to "0"; both are kept as strings.
        response.code = json.optString("code", "204");
        response.amount = json.optString("amount", "0");
        // The caller's preload flag takes priority: if the caller passes true, the result is true
        // whatever the JSON says.
        response.isPreload = preload || json.optBoolean("preload");
        response.reportInit = json.optBoolean("reportInit");
        response.needsRetry = json.optBoolean("retry");
        response.syncData = json.optJSONObject("sync");
        // needsSync is derived, not read from the JSON. It is true exactly when sync is present as
        // an object; a sync value that is not an object counts as absent.
        response.needsSync = response.syncData != null;
        // ad is null when the key is missing or not an object, so callers must check it before
        // use.
        response.ad = json.optJSONObject("ad");
        return response;
    }
}
