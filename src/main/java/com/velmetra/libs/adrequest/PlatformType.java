/*
 * Single-value enum, so Android is the only platform that can be written.
 */
package com.velmetra.libs.adrequest;

/**
 * Operating system, written as platform by DeviceInfo.toJson.
 */
public enum PlatformType {
    PLATFORM_ANDROID
}
