/*
 * Plain mutable record of an app's name, version, developer and three detail-page URLs.
 */
package com.velmetra.libs.appinfo;

/**
 * App privacy details of a download ad, shown in the permission line and the download dialog.
 */
public class AppInfoBean {
    public String appName;
    public String appVersion;
    public String developer;
    public String privacyUrl;
    public String permissionsUrl;
    public String descriptionUrl;
}
