// Stand-in for the Octopus ad SDK's OctUtil (outside code, not rebuilt): its singleton with the
// obfuscated entry points the project calls (deep-link open, listener registration, state).
package com.octopus.ad.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velmetra.libs.async.ValueListener;

import java.util.HashMap;
import java.util.Map;

public class OctUtil {
    private static final OctUtil INSTANCE = new OctUtil();
    /** listeners and values registered by code through d(...) */
    public final Map<Integer, Object> registered = new HashMap<>();

    public static OctUtil a() {
        return INSTANCE;
    }

    public static OctUtil getInstance() {
        return INSTANCE;
    }

    /** Registers a listener or value under a code. */
    public void d(int code, Object value) {
        registered.put(code, value);
    }

    public void d(int code, Object value, int extra) {
        d(code, value);
    }

    /** Reports an app event code (to the SDK's own server, which this stand-in has not). */
    public void b(Context context, int event) {
    }

    /** Opens a deep link, or the landing page when the link cannot be opened; true when opened. */
    public boolean c(Context context, String deepLink, String landingUrl, boolean inApp, Object callback) {
        if (context == null) {
            return false;
        }
        String[] urls = {deepLink, landingUrl};
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /** Opens the ad's source app with its params; it hands the page to open back to the listener. */
    public void c(Context context, String adSource, String adParams, String adExtra, ValueListener listener) {
        if (listener != null && !TextUtils.isEmpty(adParams)) {
            listener.transform(adParams);
        }
    }

    // The SDK's own state, which nothing here reads.
    public void updateState(int state) {
    }
}
