// Stand-in for the vivasg ad network SDK's WindAdOptions (outside code, not rebuilt): app id and key.
package com.quatatix.vivasg;

public class WindAdOptions {
    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() { return appId; }

    public String getAppKey() { return appKey; }
}
