// Stand-in for the CSJ/GroMore SDK's ad load type enum (outside code, not rebuilt).
package com.velmetra.libs.ad;

public enum AdType {
    UNKNOWN
}
