// Stand-in for the CSJ/GroMore SDK's built config, its personal ads JSON named data (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class AdConfig extends SdkConfig {
    public String data;
}
