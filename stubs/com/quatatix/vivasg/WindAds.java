// Stand-in for the vivasg ad network SDK's WindAds (outside code, not rebuilt): init with an app id and key,
// start, privacy settings; it loads ads only once started, for a placement id it can parse (letters and
// digits). Answers come on the main looper.
package com.quatatix.vivasg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    /** Initialised flag; while set, a new init keeps the current app id (the project resets it by reflection, field "b"). */
    private boolean b;
    private boolean started;
    private String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "4.0.0";
    }

    public String getAppId() {
        return appId;
    }

    // User settings: this stand-in's ads are the same for every user, so they change nothing.
    public void setUserAge(int age) { }

    public void setAdult(boolean adult) { }

    public void setPersonalizedAdvertisingOn(boolean on) { }

    public void setIsAgeRestrictedUser(int status) { }

    public void setUserGDPRConsentStatus(int status) { }

    public boolean init(Context context, WindAdOptions options, final OnInitializationListener listener) {
        if (!b) {
            if (context == null || options == null || TextUtils.isEmpty(options.getAppId())) {
                if (listener != null) handler.post(() -> listener.onInitializationFail("app id is empty"));
                return false;
            }
            appId = options.getAppId();
            started = false;
            b = true;
        }
        if (listener != null) handler.post(listener::onInitializationSuccess);
        return true;
    }

    /** Starts at once when initialised; the listener is answered on the main looper. */
    public void start(final OnStartListener listener) {
        started = b;
        final boolean ok = started;
        if (listener == null) return;
        handler.post(() -> {
            if (ok) listener.onStartSuccess();
            else listener.onStartFail("not initialized");
        });
    }

    /** Null when an ad can load for this placement id, else why not. */
    public WindAdError checkPlacement(String placementId) {
        if (!started) {
            return WindAdError.ERROR_NOT_STARTED;
        }
        if (TextUtils.isEmpty(placementId) || !placementId.matches("[A-Za-z0-9]+")) {
            return WindAdError.ERROR_PLACEMENT_ID;
        }
        return null;
    }

    /** The price of an ad of this placement: its last four digits ("0" when it has none). */
    public static String ecpmOf(String placementId) {
        String digits = placementId == null ? "" : placementId.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return "0";
        }
        return String.valueOf(Integer.parseInt(digits.substring(Math.max(0, digits.length() - 4))));
    }

    public Handler getHandler() {
        return handler;
    }
}
