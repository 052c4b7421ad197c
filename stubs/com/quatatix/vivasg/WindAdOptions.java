// Stand-in for the vivasg ad network SDK's WindAdOptions (outside code, not rebuilt): app id and key (the key
// signs the SDK's server requests, which this stand-in does not make, so only the id is kept).
package com.quatatix.vivasg;

public class WindAdOptions {
    private final String appId;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }
}
