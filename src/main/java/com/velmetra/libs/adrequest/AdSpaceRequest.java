/*
 * Describes one ad-space request: the space and slot IDs, the request ID and retry count, app
 * identity strings, four raw lists, three boolean switches, and references to an AppInfoBean, a
 * CipherConfig, an OaidFetcher and an AdSpaceConfig. Each setter only assigns, with no copying or
 * validation.
 */
package com.velmetra.libs.adrequest;

import com.velmetra.libs.async.CipherConfig;
import com.velmetra.libs.appinfo.AppInfoBean;

import java.util.ArrayList;

public final class AdSpaceRequest {
    /**
     * Held apart from spaceConfig.spaceId; setAdSpaceId does not update the config, so the two IDs
     * can differ.
     */
    public String adSpaceId;           // 广告位ID
    public String adSlotId;            // 广告位SLOTID
    public String requestId;           // 广告请求ID
    public int retryCount;             // 请求重试次数
    /**
     * Despite the name, this holds an AppInfoBean.
     */
    public AppInfoBean network;
    /**
     * Despite the name, this holds a CipherConfig.
     */
    public CipherConfig device;
    public OaidFetcher fetcher;
    public AdSpaceConfig spaceConfig;  // 广告位配置
    /**
     * None of the four lists has an element type or a default, so each stays null until set and
     * readers must cast the entries.
     */
    public ArrayList extraList;
    public ArrayList trackList;
    public ArrayList slotList;
    public ArrayList templateList;
    public String appName;             // 应用名称
    public String packageName;         // 应用包名
    public String appVersion;          // 应用版本
    public String sdkVersion;          // SDK版本
    public boolean autoRefresh;
    public boolean preloadEnabled;
    public boolean cached;
    public boolean skipAd;

    public final void setSpaceConfig(AdSpaceConfig config) {
        this.spaceConfig = config;
    }

    public final void setAdSpaceId(String spaceId) {
        this.adSpaceId = spaceId;
    }

    public final void setAdSlotId(String slotId) {
        this.adSlotId = slotId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setNetwork(AppInfoBean info) {
        this.network = info;
    }

    public final void setDevice(CipherConfig config) {
        this.device = config;
    }

    public final void setFetcher(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public final void setExtraList(ArrayList list) {
        this.extraList = list;
    }

    public final void setTrackList(ArrayList list) {
        this.trackList = list;
    }

    public final void setSlotList(ArrayList list) {
        this.slotList = list;
    }

    public final void setTemplateList(ArrayList list) {
        this.templateList = list;
    }

    public final void setAppName(String name) {
        this.appName = name;
    }

    public final void setPackageName(String name) {
        this.packageName = name;
    }

    public final void setAppVersion(String version) {
        this.appVersion = version;
    }

    public final void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    public final void setAutoRefresh(boolean value) {
        this.autoRefresh = value;
    }

    public final void setPreloadEnabled(boolean value) {
        this.preloadEnabled = value;
    }

    public final void setCached(boolean value) {
        this.cached = value;
    }

    public final void setSkipAd(boolean value) {
        this.skipAd = value;
    }
}
