// Stand-in for the CSJ/GroMore SDK's entry, obfuscated name (outside code, not rebuilt): its ad manager and
// whether start succeeded.
package com.byazt.nys;

import com.velmetra.libs.ad.AdManager;
import com.velmetra.libs.ad.AdSdkInitializer;

public class SdkApi {
    private final AdManager adManager = new AdManager();

    public AdManager getAdManager() {
        return adManager;
    }

    public boolean isInitialized() {
        return AdSdkInitializer.started;
    }

    public boolean isInitSuccess() {
        return isInitialized();
    }
}
