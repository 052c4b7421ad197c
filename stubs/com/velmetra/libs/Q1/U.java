// Stand-in for the CSJ/GroMore SDK's draw-feed ad, obfuscated name (outside code, not rebuilt).
package com.velmetra.libs.Q1;

public interface U extends Y {
}
