/*
 * Device profile sent with ad requests, covering IDs, hardware and screen data, OS and app-store
 * versions, locale, security state and installed-app data. copy makes a field-by-field duplicate
 * and toJson builds the JSON object that AdRequestReport nests under devInfo. A new field must be
 * added to both methods, or it will be lost when copied or missing from the report.
 */
package com.velmetra.libs.adrequest;

import org.json.JSONObject;

public final class DeviceInfo {
    public String sdkUid;            // SDK获取的uid
    public String imei;              // 设备IMEI
    public DeviceType devType;       // 设备类型
    public PlatformType platform;    // 平台类型
    public String idfa;              // 广告ID
    public String os;                // 系统名称
    public String oaid;              // OAID
    public String outOaid;
    public String hoaid;
    public String gaid;
    public String bootMark;          // 开机标识
    public String updateMark;        // 更新标识
    /**
     * Kept as an opaque string; it goes into the JSON under the key ag.
     */
    public String ag;
    public String brand;             // 设备品牌
    public String model;             // 设备型号
    public String resolution;        // 分辨率
    public String screenSize;        // 屏幕尺寸
    public String density;           // 屏幕密度
    public String ppi;               // 每英寸像素数
    public String physicalMemory;    // 物理内存
    public String harddiskSize;      // 存储空间
    public String make;              // 硬件制造商
    public String hms;
    public String sysVersion;        // 系统版本号
    public String appstoreVersion;   // 应用商店版本号
    public String browserVersion;    // 浏览器版本号
    public String visionWindowVersion;
    public String vivoMiniGameVersion;    // vivo小游戏版本号
    public String vivoMusicVersion;    // vivo音乐版本号
    public String androidId;         // 安卓ID
    public String language;          // 设备当前语言
    public String countryCode;       // 国家代码
    public String root;              // 是否root
    /**
     * Stored as a single string and sent unchanged in toJson under appList.
     */
    public String appList;           // 应用列表
    public boolean vpnOpen;          // 是否开启VPN
    public boolean devMode;          // 是否开启开发者模式
    public boolean wxInstalled;      // 是否安装微信

    /**
     * Copies all 37 fields one by one. The copy is shallow, but every field is a String, an enum
     * or a boolean, so the two objects cannot change each other's values through shared
     * references.
     */
    public DeviceInfo copy() {
        DeviceInfo device = new DeviceInfo();
        device.devType = devType;
        device.platform = platform;
        device.androidId = androidId;
        device.root = root;
        device.vpnOpen = vpnOpen;
        device.devMode = devMode;
        device.language = language;
        device.countryCode = countryCode;
        device.density = density;
        device.ppi = ppi;
        device.model = model;
        device.make = make;
        device.imei = imei;
        device.resolution = resolution;
        device.screenSize = screenSize;
        device.os = os;
        device.sdkUid = sdkUid;
        device.outOaid = outOaid;
        device.oaid = oaid;
        device.hoaid = hoaid;
        device.gaid = gaid;
        device.idfa = idfa;
        device.brand = brand;
        device.bootMark = bootMark;
        device.updateMark = updateMark;
        device.ag = ag;
        device.hms = hms;
        device.sysVersion = sysVersion;
        device.appstoreVersion = appstoreVersion;
        device.browserVersion = browserVersion;
        device.visionWindowVersion = visionWindowVersion;
        device.vivoMiniGameVersion = vivoMiniGameVersion;
        device.vivoMusicVersion = vivoMusicVersion;
        device.wxInstalled = wxInstalled;
        device.physicalMemory = physicalMemory;
        device.harddiskSize = harddiskSize;
        device.appList = appList;
        return device;
    }

    /**
     * Three keys differ from the field names: sdkUID, androidID and wx_installed; the other keys
     * match their fields. With Android's org.json, a null string or enum removes its key, while
     * the three booleans are always written as JSON true or false.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("sdkUID", sdkUid);
            object.put("imei", imei);
            object.put("idfa", idfa);
            object.put("os", os);
            // Enums go into the object as enum values; the JSON text for them comes from
            // org.json's conversion when the object is serialized.
            object.put("platform", platform);
            object.put("devType", devType);
            object.put("brand", brand);
            object.put("model", model);
            object.put("make", make);
            object.put("resolution", resolution);
            object.put("screenSize", screenSize);
            object.put("language", language);
            object.put("countryCode", countryCode);
            object.put("density", density);
            object.put("ppi", ppi);
            object.put("androidID", androidId);
            object.put("root", root);
            object.put("vpnOpen", vpnOpen);
            object.put("devMode", devMode);
            object.put("outOaid", outOaid);
            object.put("oaid", oaid);
            object.put("hoaid", hoaid);
            object.put("gaid", gaid);
            object.put("bootMark", bootMark);
            object.put("updateMark", updateMark);
            object.put("ag", ag);
            object.put("hms", hms);
            object.put("sysVersion", sysVersion);
            object.put("appstoreVersion", appstoreVersion);
            object.put("browserVersion", browserVersion);
            object.put("visionWindowVersion", visionWindowVersion);
            object.put("vivoMiniGameVersion", vivoMiniGameVersion);
            object.put("vivoMusicVersion", vivoMusicVersion);
            object.put("wx_installed", wxInstalled);
            object.put("physicalMemory", physicalMemory);
            object.put("harddiskSize", harddiskSize);
            object.put("appList", appList);
            // Returns the object itself, not a string, so callers can nest it; any exception
            // during the puts gives null instead.
            return object;
        } catch (Exception ignored) {
        }
        return null;
    }
}
