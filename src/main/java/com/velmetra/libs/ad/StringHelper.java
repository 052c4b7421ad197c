/*
 * Same as LogBuilder.of: a fresh StringBuilder seeded with the prefix.
 */
package com.velmetra.libs.ad;

/**
 * Builder start for the facade's log lines; hands on to DeviceUtils.newStringBuilder.
 */
public final class StringHelper {

    public static StringBuilder newBuilder(String prefix) {
        return DeviceUtils.newStringBuilder(prefix);
    }
}
