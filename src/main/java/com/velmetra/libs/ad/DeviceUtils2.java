/*
 * Holds the engine's static entry points and process-wide state: initialize stores the host's
 * filter both here and in AdSettings and then starts AdConfig, setUp only supplies a context when
 * AdConfig has none, and warmUp starts the OAID lookup. The rest are stateless helpers for
 * building the feedback query and result intents, theme colours, alpha blending and logging under
 * one tag.
 */
package com.velmetra.libs.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.banner.AppFilter;
import com.velmetra.libs.oaid2.OaidHelper;
import com.velmetra.libs.shape.ShapePath;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Engine start, privacy filter, system property, colour and log helpers (static). As an instance it
 * is also the base of an edge outline (TriangleEdgeTreatment): the plain edge is a straight line.
 */
public class DeviceUtils2 {
    public static final String TAG = "HJ######TAG";
    /** The host's privacy filter, kept by initialize. */
    public static AppFilter appFilter;
    public static boolean personalizedAdvertisingOn = true;
    /** Null until initialize; then the switches of the server config. */
    public static SdkSwitches sdkConfig;

    /** Switches read from AdConfig's server config. */
    public static final class SdkSwitches {
        /**
         * True when there is no config or the key is absent; only an explicit false hides
         * feedback.
         */
        public boolean isShowFeedBack() {
            JSONObject config = AdConfig.getInstance().sdkConfig;
            return config == null || config.optBoolean("showFeedBack", true);
        }
    }

    /**
     * Draws the plain edge as a straight line to (length, 0), whatever interpolation is.
     */
    public void getEdgePath(ShapePath path, float length, float interpolation) {
        path.lineTo(length, 0.0f);
    }

    /** Engine start: keeps the filter, then AdConfig keeps context and app id and asks for the config. */
    public static void initialize(Context context, String appId, AppFilter filter) {
        // The filter is stored before AdConfig.init, so the requests that init starts can already
        // find it in AdSettings.
        appFilter = filter;
        AdSettings.customController = filter;
        AdConfig.getInstance().init(context, appId);
        // sdkConfig stays null until this point, so isShowFeedBack can only be reached through it
        // after initialize.
        sdkConfig = new SdkSwitches();
    }

    public static void setUp(Context context) {
        AdConfig config = AdConfig.getInstance();
        // Only fills in a missing context, using the application context; metrics and the app id
        // still wait for initialize.
        if (config.context == null && context != null) {
            config.context = context.getApplicationContext();
        }
    }

    /** Starts the OAID lookup once per process. */
    public static void warmUp(Context context) {
        // Other contexts, such as an Activity, do nothing here.
        if (context instanceof Application) {
            OaidHelper.init((Application) context);
        }
    }

    /** Query of the feedback page for one ad. */
    public static String buildParams(String adId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", adId);
        // AdConfig.id is null before initialize has run.
        params.put("appId", AdConfig.id);
        return com.velmetra.libs.util.AppUtils.buildQueryString(params);
    }

    /** Result intent of a failed authorisation: the error as the result JSON. */
    public static Intent buildResultIntent(int errorCode, String errorMessage) {
        Intent intent = new Intent();
        // If building the JSON throws, the intent is still returned, only without the extra.
        try {
            JSONObject json = new JSONObject();
            json.put("errorCode", errorCode);
            json.put("errorMessage", errorMessage);
            intent.putExtra("extra_oauth_result_json", json.toString());
        } catch (Exception ignored) {
        }
        return intent;
    }

    public static String getProperty(String key) {
        return OaidHelper.getSystemProperty(key, "");
    }

    public static int getThemeColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            // A resource reference (non-zero resourceId) is loaded as a colour; otherwise data
            // already holds the colour value.
            return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
        }
        // An attribute the theme doesn't define yields opaque black.
        return Color.BLACK;
    }

    /** overlay drawn over surface with the given alpha (0..1). */
    public static int blend(float alpha, int surface, int overlay) {
        // Source-over compositing on unpremultiplied colours: opaque white over opaque black at
        // alpha 0.5 gives a = 0.5, outA = 1 and 127 in each channel.
        float a = Color.alpha(overlay) / 255f * alpha;
        float sa = Color.alpha(surface) / 255f;
        float outA = a + sa * (1 - a);
        // When both inputs are fully transparent outA is 0; returning transparent black avoids
        // dividing by zero.
        if (outA == 0) {
            return 0;
        }
        int r = (int) ((Color.red(overlay) * a + Color.red(surface) * sa * (1 - a)) / outA);
        int g = (int) ((Color.green(overlay) * a + Color.green(surface) * sa * (1 - a)) / outA);
        int b = (int) ((Color.blue(overlay) * a + Color.blue(surface) * sa * (1 - a)) / outA);
        return Color.argb((int) (outA * 255), r, g, b);
    }

    /**
     * log, info, warn and error only forward to logDebug, logInfo, logWarn and logError.
     */
    public static void log(String msg) {
        logDebug(msg);
    }

    public static void logDebug(String msg) {
        // String.valueOf logs a null message as the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWarn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        logInfo(msg);
    }

    public static void warn(String msg) {
        logWarn(msg);
    }

    public static void error(String msg) {
        logError(msg);
    }
}
