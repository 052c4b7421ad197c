// Stand-in for the CSJ/GroMore SDK's built config (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class SdkConfig {
    public SdkConfigOptions options;
    public String personalAdsJson;
}
