/*
 * Mutable description of one download, filled in by callers before the download starts.
 */
package com.velmetra.libs.download;

import com.velmetra.libs.adrequest.OaidFetcher;

/**
 * One APK download: where from, where to, what the notification says, and the tracker whose URL
 * lists are reported when the download starts (payload) and when the file is installed (value).
 */
public class DownloadTask {
    public String key;
    /**
     * Source address; dirPath and fileName together name the target file.
     */
    public String url;
    public String dirPath;
    public String fileName;
    public String title;
    public String description;
    public String authority;
    public OaidFetcher tracker;
}
