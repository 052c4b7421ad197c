// Stand-in for the mediation SDK's ChannelConfig (outside code, not rebuilt): per-network settings.
package com.quatatix.vivatb.models;

public class ChannelConfig {
    private final int channelId;
    private boolean supportRepeatInit;
    private boolean needUserId;
    private boolean supportTracking = true;
    /** A custom network's config JSON from the mediation server ("custom_info" of its init). */
    private String customInfo;

    public ChannelConfig(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() { return channelId; }

    public boolean isSupportRepeatInit() { return supportRepeatInit; }

    public void setSupportRepeatInit(boolean v) { supportRepeatInit = v; }

    public boolean isNeedUserId() { return needUserId; }

    public void setNeedUserId(boolean v) { needUserId = v; }

    public boolean isSupportTracking() { return supportTracking; }

    public void setSupportTracking(boolean v) { supportTracking = v; }

    public String getCustomInfo() { return customInfo; }

    public void setCustomInfo(String v) { customInfo = v; }
}
