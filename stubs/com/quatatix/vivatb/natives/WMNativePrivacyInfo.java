// Stand-in for the mediation SDK's WMNativePrivacyInfo (outside code, not rebuilt): the download app's details.
package com.quatatix.vivatb.natives;

public class WMNativePrivacyInfo implements WMNativeAdData.AppInfo {
    private final String appName;
    private final String appVersion;
    private final long appPackageSize;
    private final String appPackageName;
    private final String developerName;
    private final String privacyUrl;
    private final String permissionInfo;
    private final String permissionInfoUrl;
    private final String functionDescUrl;

    public WMNativePrivacyInfo(String appName, String appVersion, long appPackageSize, String appPackageName, String developerName,
                               String privacyUrl, String permissionInfo, String permissionInfoUrl, String functionDescUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.appPackageSize = appPackageSize;
        this.appPackageName = appPackageName;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
        this.permissionInfo = permissionInfo;
        this.permissionInfoUrl = permissionInfoUrl;
        this.functionDescUrl = functionDescUrl;
    }

    @Override public String getDeveloperName() { return developerName; }

    @Override public String getPrivacyUrl() { return privacyUrl; }

    @Override public String getAppName() { return appName; }

    @Override public String getAppPackageName() { return appPackageName; }

    @Override public long getAppPackageSize() { return appPackageSize; }

    @Override public String getAppVersion() { return appVersion; }

    @Override public String getPermissionInfoUrl() { return permissionInfoUrl; }

    @Override public String getPermissionInfo() { return permissionInfo; }

    @Override public String getFunctionDescUrl() { return functionDescUrl; }
}
