/*
 * Kinds of device used in DeviceInfo.devType, with DEVICE_UNKNOWN first.
 */
package com.velmetra.libs.adrequest;

public enum DeviceType {
    DEVICE_UNKNOWN,
    DEVICE_PHONE,
    DEVICE_FLAT,
    DEVICE_WEAR,
    DEVICE_PC,
    DEVICE_OTHER;

    DeviceType() {
    }
}
