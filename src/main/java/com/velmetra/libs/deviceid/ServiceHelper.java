package com.velmetra.libs.deviceid;

/** Shared device-id service helper (type only). */
public interface ServiceHelper {
}
