// Stand-in for the CSJ/GroMore SDK's start parameters (outside code, not rebuilt).
package com.velmetra.libs.ad;

import java.util.Map;

public class InitParams {
    public String appId;
    public String appName;
    public String channel;
    public int hookFlags;
    public String customLog;
    public boolean shareRequestParam;
    public boolean shareAdEntity;
    public int appContext;
    public boolean enableDebugLog;
    public Map<String, Object> serverConfig;
}
