/*
 * Configuration for one ad space: the space and app IDs, app and SDK identity, device identifiers,
 * network details, a CipherConfig for the slot, and a state integer. Every string field starts as
 * an empty string instead of null, and state starts at 1.
 */
package com.velmetra.libs.adrequest;

import com.velmetra.libs.async.CipherConfig;

public final class AdSpaceConfig {
    /**
     * Empty-string defaults let readers use these fields without a null check, but only until a
     * setter passes null, since the setters store whatever they get.
     */
    public String spaceId = "";
    public String appId = "";
    public String appName = "";
    public String packageName = "";
    public String sdkVersion = "";
    public String deviceId = "";
    public String imei = "";
    public String oaid = "";
    public String androidId = "";
    public String model = "";
    public String brand = "";
    public String osVersion = "";
    public String channel = "";
    public String region = "";
    public String network = "";
    public String carrier = "";
    public String ip = "";
    public String userAgent = "";
    /**
     * The only field with no default; it stays null until setSlotConfig runs.
     */
    public CipherConfig slotConfig;
    /**
     * Starts at 1, not 0, so a config that was never touched reports state 1.
     */
    public int state = 1;

    public final void setSpaceId(String id) {
        this.spaceId = id;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setAppName(String name) {
        this.appName = name;
    }

    public final void setPackageName(String name) {
        this.packageName = name;
    }

    public final void setSdkVersion(String version) {
        this.sdkVersion = version;
    }

    public final void setDeviceId(String id) {
        this.deviceId = id;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setOsVersion(String version) {
        this.osVersion = version;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final void setNetwork(String network) {
        this.network = network;
    }

    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public final void setIp(String ip) {
        this.ip = ip;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final void setSlotConfig(CipherConfig config) {
        this.slotConfig = config;
    }
}
