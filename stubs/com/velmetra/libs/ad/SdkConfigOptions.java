// Stand-in for the CSJ/GroMore SDK's config builder options (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class SdkConfigOptions {
    public int titleBarTheme;
    public String personalAdsJson;
    public int[] downloadNetworkTypes;
    public String appId;
    public String appName;
    public boolean supportMultiProcess;
    public PrivacyController customController;
    public boolean useMediation;
}
