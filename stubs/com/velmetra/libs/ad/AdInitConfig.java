// Stand-in for the CSJ/GroMore SDK's start config (outside code, not rebuilt).
package com.velmetra.libs.ad;

import java.util.HashMap;

public class AdInitConfig {
    public String appId;
    public String appName;
    public String channel;
    public int timeout;
    public String extra;
    public boolean allowCache;
    public boolean flag;
    public boolean useSandbox;
    public HashMap<String, Object> extras;
}
