/*
 * Reads the device's model, maker, brand and OS release once into a lazily created singleton. It
 * then builds a fresh request devInfo from those fields, adding the display size, locale and
 * Android ID read at each call.
 */
package com.velmetra.libs.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.velmetra.libs.adrequest.DeviceType;
import com.velmetra.libs.adrequest.PlatformType;

import java.util.Locale;

/** This device's fixed facts, and the devInfo part of an ad request built from them. */
public final class DeviceInfo {
    public static DeviceInfo instance;
    public final String model = Build.MODEL;
    public final String manufacturer = Build.MANUFACTURER;
    public final String brand = Build.BRAND;
    public final String release = Build.VERSION.RELEASE;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public com.velmetra.libs.adrequest.DeviceInfo toRequestInfo(Context context) {
        com.velmetra.libs.adrequest.DeviceInfo info = new com.velmetra.libs.adrequest.DeviceInfo();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.os = "Android";
        info.platform = PlatformType.PLATFORM_ANDROID;
        // Platform and device type are fixed, so every request reports an Android phone.
        info.devType = DeviceType.DEVICE_PHONE;
        info.brand = brand;
        info.model = model;
        info.make = manufacturer;
        info.sysVersion = release;
        // Pixels joined by an asterisk, so 1080 and 2340 give "1080*2340". A density of 2.75 and
        // densityDpi of 440 become "2.75" and "440".
        info.resolution = metrics.widthPixels + "*" + metrics.heightPixels;
        info.density = String.valueOf(metrics.density);
        info.ppi = String.valueOf(metrics.densityDpi);
        // Read from the default locale at call time, so a locale change shows up in the next
        // request.
        info.language = Locale.getDefault().getLanguage();
        info.countryCode = Locale.getDefault().getCountry();
        info.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return info;
    }
}
