/*
 * Returns a new StringBuilder started with the given prefix, through DeviceUtils.
 */
package com.velmetra.libs.ad;

/**
 * Builder start for the reward facade's log lines; hands on to DeviceUtils.newStringBuilder.
 */
public final class LogBuilder {

    public static StringBuilder of(String prefix) {
        return DeviceUtils.newStringBuilder(prefix);
    }
}
