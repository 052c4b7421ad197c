// Stand-in for the CSJ/GroMore SDK's config builder under other names (outside code, not rebuilt).
// useMediation is reached by reflection.
package com.velmetra.libs.ad;

public class AdConfigBuilder {
    public Object params = new AdConfigParams();

    public AdConfigBuilder(int kind) {
    }

    public AdConfigBuilder useMediation(boolean on) {
        ((AdConfigParams) params).useMediation = on;
        return this;
    }

    public AdConfig build() {
        AdConfig config = new AdConfig();
        config.options = (AdConfigParams) params;
        config.data = ((AdConfigParams) params).data;
        return config;
    }
}
