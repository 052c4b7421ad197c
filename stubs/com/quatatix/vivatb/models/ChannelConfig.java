// Stand-in for the mediation SDK's ChannelConfig (outside code, not rebuilt): per-network settings; only the
// custom network config is set here, the rest answer the SDK's defaults.
package com.quatatix.vivatb.models;

public class ChannelConfig {
    /** A custom network's config JSON from the mediation server ("custom_info" of its init). */
    private String customInfo;

    public boolean isSupportRepeatInit() { return false; }

    public boolean isNeedUserId() { return false; }

    public boolean isSupportTracking() { return true; }

    public String getCustomInfo() { return customInfo; }

    public void setCustomInfo(String v) { customInfo = v; }
}
