/*
 * Screen and display metrics kept as strings ready for sending: sizes, dpi, density, color depth,
 * refresh rate, rotation, creation timestamps, plus identity strings. The full constructor
 * converts raw numbers to text, while the one-argument constructor stores only the platform. The
 * int setters also convert to decimal strings.
 */
package com.velmetra.libs.adrequest;

import java.util.Locale;

public final class DeviceMetrics {
    /**
     * Final, so it is fixed at construction; the two constructors fill it differently.
     */
    public final int platform;
    public String brand;
    public String model;
    public String osVersion;
    public String screenWidth;
    public String screenHeight;
    public String displayWidth;
    public String displayHeight;
    public String xdpi;
    public String ydpi;
    public String density;
    public String timestamp;
    public String timestampSec;
    public String colorDepth;
    public String refreshRate;
    public String rotation;
    public String language;
    public String deviceModel;
    public String sdkVersion;
    public String appKey;
    public String appId;

    /**
     * Stores the platform value exactly as passed, with no mapping, and leaves every other field
     * null.
     */
    public DeviceMetrics(int platform) {
        this.platform = platform;
    }

    public final void setScreenWidth(int screenWidth) {
        this.screenWidth = String.valueOf(screenWidth);
    }

    public final void setScreenHeight(int screenHeight) {
        this.screenHeight = String.valueOf(screenHeight);
    }

    public final void setDisplayWidth(int displayWidth) {
        this.displayWidth = String.valueOf(displayWidth);
    }

    public final void setDisplayHeight(int displayHeight) {
        this.displayHeight = String.valueOf(displayHeight);
    }

    /**
     * The size arguments are stored in displayWidth and displayHeight, so screenWidth and
     * screenHeight stay null unless their setters are called afterwards.
     */
    public DeviceMetrics(int platform, int screenWidth, int screenHeight, float xdpi, float ydpi, float density, int colorDepth, int refreshRate, int rotation) {
        // Any value other than 0 maps to 5: platform 0 stores 2, and 1 or 7 both store 5.
        this.platform = platform == 0 ? 2 : 5;
        this.displayWidth = String.valueOf(screenWidth);
        this.displayHeight = String.valueOf(screenHeight);
        // Two decimals in Locale.US, so the decimal point is always a dot whatever the device
        // locale; for example 440.0f gives 440.00.
        this.xdpi = String.format(Locale.US, "%.2f", (double) xdpi);
        this.ydpi = String.format(Locale.US, "%.2f", (double) ydpi);
        this.density = String.format(Locale.US, "%.2f", (double) density);
        this.colorDepth = String.valueOf(colorDepth);
        this.refreshRate = String.valueOf(refreshRate);
        this.rotation = String.valueOf(rotation);
        // Two separate clock reads: one for milliseconds, then seconds by integer division, so
        // 1700000000999 ms would give 1700000000 seconds.
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.timestampSec = String.valueOf(System.currentTimeMillis() / 1000);
    }
}
