/*
 * Lets the host app decide which device data the engine may read and supply its own values
 * instead. By default every permission is granted. No location is supplied, the IMEI and OAID are
 * empty, and the APK authority is null.
 */
package com.velmetra.libs.banner;

import com.velmetra.libs.location.LocationInfo;

/**
 * The host app's privacy controller: which device data the engine may read, and values the host
 * supplies itself.
 */
public abstract class AppFilter {

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    /**
     * A null result means the host supplies no location of its own.
     */
    public LocationInfo getLocation() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getImei() {
        return "";
    }

    public String getOaid() {
        return "";
    }

    /** FileProvider authority for downloaded APKs; null means the default. */
    public String getAuthorities() {
        return null;
    }
}
