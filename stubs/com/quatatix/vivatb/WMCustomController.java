// Stand-in for the mediation SDK's WMCustomController (outside code, not rebuilt): the app overrides
// what networks may read; the defaults allow everything and supply no device ids.
package com.quatatix.vivatb;

import android.location.Location;

public abstract class WMCustomController {
    public boolean isCanUseLocation() { return true; }

    public Location getLocation() { return null; }

    public boolean isCanUsePhoneState() { return true; }

    public String getDevImei() { return null; }

    public boolean isCanUseAndroidId() { return true; }

    public String getAndroidId() { return null; }

    public boolean isCanUseWifiState() { return true; }

    public String getMacAddress() { return null; }

    public boolean isCanUseWriteExternal() { return true; }

    public boolean isCanUsePermissionRecordAudio() { return true; }

    public boolean isCanUseAppList() { return true; }

    public boolean isCanUseOaid() { return true; }

    public String getDevOaid() { return null; }
}
