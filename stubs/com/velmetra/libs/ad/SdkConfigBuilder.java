// Stand-in for the CSJ/GroMore SDK's config builder (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class SdkConfigBuilder {
    public Object options = new SdkConfigOptions();

    public SdkConfigBuilder(int kind) {
    }

    public SdkConfig build() {
        SdkConfig config = new SdkConfig();
        config.options = (SdkConfigOptions) options;
        config.personalAdsJson = config.options.personalAdsJson;
        return config;
    }
}
