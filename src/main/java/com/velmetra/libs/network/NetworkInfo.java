/*
 * Builds a NetworkInfo from the system connectivity and telephony services. Any exception is
 * swallowed, leaving the fields not yet set as null instead of failing the caller.
 */
package com.velmetra.libs.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/** Network part of an ad request: connection kind and carrier. */
public final class NetworkInfo {
    public String net;
    public String isp;

    public static NetworkInfo of(Context context) {
        NetworkInfo info = new NetworkInfo();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
            // Example: an active Wi-Fi network gives "wifi", any other active network type gives
            // "mobile", and no active network gives "none".
            info.net = active == null ? "none" : (active.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service, isp is the empty string rather than null.
            info.isp = tm == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception ignored) {
        }
        return info;
    }
}
