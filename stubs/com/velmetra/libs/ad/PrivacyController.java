// Stand-in for the CSJ/GroMore SDK's custom privacy controller (outside code, not rebuilt): the host
// overrides what it restricts; the defaults allow and supply nothing.
package com.velmetra.libs.ad;

import com.velmetra.libs.mediationconfig.UserPrivacyConfig;

public abstract class PrivacyController {
    public boolean isCanUseLocation() {
        return true;
    }

    public AdLocation getTTLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    public UserPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }
}
