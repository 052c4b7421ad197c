/*
 * Holds the parameters of one ad request and encodes its orientation and size into a JSON string.
 * isValid() checks that the global SDK configuration and this request's identification are
 * present.
 */
package com.velmetra.libs.ad3;

import android.content.Context;
import android.content.res.Configuration;

import com.velmetra.libs.core.SdkLog;
import android.text.TextUtils;
import com.quatatix.octopus.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求参数
 *
 */
public final class AdParams {


    /**
     * Held weakly so the params do not keep the Context alive. Once it is collected,
     * buildParamsJson() keeps whatever orientation was last set.
     */
    public final WeakReference contextRef;
    public long lastUpdate;
    public long startTime;

    public String orientation;
    public MediaType mediaType = MediaType.PREFETCH;


    public boolean clickable = false;
    /**
     * -1 means unset; buildParamsJson() adds a size only when both values are positive.
     */
    public int maxWidth = -1;
    public int maxHeight = -1;
    public long endTime;

    public String appId;
    public String slotId;
    public boolean muted;
    public boolean autoPlay;
    public String extra = "";
    public String token;
    public String identification;
    /** clicks open in the system browser (set by the adapters) */
    public boolean openInBrowser;

    public AdParams(Context base, String extra) {
        this.contextRef = new WeakReference(base);
        this.extra = extra;
    }

    /**
     * Also overwrites orientation as a side effect while the context lives, and returns "" if
     * encoding fails.
     */
    public String buildParamsJson() {

        JSONObject paramsObject = new JSONObject();
        try {
            Context context = (Context) contextRef.get();

            if (context != null) {
                this.orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "h" : "v";
            }
            if (!TextUtils.isEmpty(orientation)) {
                paramsObject.put("mOrientation", orientation);
            }

            // Interstitials send the size under "size" and every other type sends it under
            // "max_size". E.g. 320 by 50 on a portrait non-interstitial gives
            // {"mOrientation":"v","max_size":"320x50"}.
            if (this.maxHeight > 0 && this.maxWidth > 0) {
                if (!mediaType.equals(MediaType.INTERSTITIAL)) {
                    paramsObject.put("max_size", this.maxWidth + "x" + this.maxHeight);
                } else if (mediaType.equals(MediaType.INTERSTITIAL)) {
                    paramsObject.put("size", this.maxWidth + "x" + this.maxHeight);
                }
            }

            return paramsObject.toString();
        } catch (JSONException e) {
            SdkLog.error("Failed to encode adUnitParams, err = " + e.getMessage());
            return "";
        }
    }

    /**
     * True only when AdConfig has an sdkConfig, AdConfig.id is non-empty and identification is
     * non-empty. Otherwise it logs an error and returns false.
     */
    public boolean isValid() {
        if (AdConfig.getInstance().sdkConfig != null && !TextUtils.isEmpty(AdConfig.id) && !TextUtils.isEmpty(identification)) {
            return true;
        } else {
            SdkLog.error(SdkLog.getString(R.string.no_identification));
            return false;
        }
    }
}
