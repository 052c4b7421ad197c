// Stand-in for the CSJ/GroMore SDK's ad load type enum, obfuscated name (outside code, not rebuilt).
package com.velmetra.libs.Q1;

public enum x {
    UNKNOWN
}
