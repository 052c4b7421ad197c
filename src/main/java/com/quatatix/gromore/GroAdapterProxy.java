/*
 * Adapts an ad SDK reached through AdSdk to the WindMill custom-adapter interface. initializeADN
 * builds an SdkConfig from the app name, the personalized-ads switch and a PrivacyController that
 * forwards each privacy question to the host's WMCustomController. It then reports an init that
 * has already succeeded, waits on one WMInitManager marks as under way, or starts one itself. The
 * built config is kept in initConfig so notifyPrivacyStatusChange can push a new personalized-ads
 * setting later. The AdNativeLoader made at the end of init is held statically and returned by
 * getTTAdNative.
 */
package com.quatatix.gromore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.bytedance.pangle.Zeus;
import com.velmetra.libs.ad.AdLocation;
import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdSdk;
import com.velmetra.libs.ad.AdSdkInitializer;
import com.velmetra.libs.ad.InitCallback;
import com.velmetra.libs.ad.PrivacyController;
import com.velmetra.libs.ad.SdkConfig;
import com.velmetra.libs.ad.SdkConfigBuilder;
import com.velmetra.libs.ad.SdkConfigOptions;
import com.velmetra.libs.log.ErrorLogger;
import com.velmetra.libs.mediationconfig.DefaultUserPrivacyConfig;
import com.velmetra.libs.mediationconfig.UserPrivacyConfig;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMInitManager;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 巨量联盟
 */

public class GroAdapterProxy extends WMCustomAdapterProxy {
    /**
     * Set only once initializeADN reaches build(); while null, notifyPrivacyStatusChange does
     * nothing.
     */
    private SdkConfig initConfig;

    @Override
    public String getNetworkSdkVersion() {
        // Returns an empty string rather than failing when no ad manager is available.
        return AdSdk.provider.getAdManager() != null ? AdSdk.provider.getAdManager().getSDKVersion() : "";
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extensionData) {
        try {
            // Without an ad manager the init fails at once.
            if (AdSdk.provider.getAdManager() == null) {
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad manager is null");
                return;
            }
            String appId = (String) extensionData.get("appId");
            SigmobLog.i(this.getClass().getSimpleName() + "---initializeADN:" + appId + ":" + AdSdk.provider.isInitSuccess());
            // Stays "unknown" if the label lookup throws, so init goes on without an app name.
            String androidAppName = "unknown";
            try {
                PackageManager packageManager = context.getPackageManager();
                androidAppName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (Throwable throwable) {
            }
            String config = "";
            boolean isPersonalOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            // The JSON value is "1" with personalized ads on and "0" with them off;
            // notifyPrivacyStatusChange builds the same string, so both places must stay in step.
            if (isPersonalOn) {
                config = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
            } else {
                config = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            }
            // 加上自定义私有化方法
            final WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            // Captured once here; every PrivacyController method below falls back to its default
            // when the host set no controller.
            final WMCustomController customController = adConfig != null && adConfig.getCustomController() != null
                    ? adConfig.getCustomController() : null;
            SdkConfigBuilder builder = new SdkConfigBuilder(0);
            SdkConfigOptions mediationConfig = (SdkConfigOptions) builder.options;
            mediationConfig.titleBarTheme = 1;
            mediationConfig.personalAdsJson = config;
            mediationConfig.downloadNetworkTypes = new int[]{4, 6, 5, 3, 2, 1};
            mediationConfig.appId = appId;
            mediationConfig.appName = androidAppName;
            mediationConfig.supportMultiProcess = WindMillAd.sharedAds().isSupportMultiProcess();
            // Each boolean permission defaults to true and each identifier to null when
            // customController is null, so without a host controller the SDK is allowed everything
            // but given no device identifiers.
            mediationConfig.customController = new PrivacyController() {
                        @Override
                        public boolean isCanUseLocation() {
                            if (customController != null) {
                                return customController.isCanUseLocation();
                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            if (customController != null) {
                                return customController.isCanUseWriteExternal();
                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            if (customController != null) {
                                return customController.isCanUseWifiState();
                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            if (customController != null) {
                                return customController.isCanUsePhoneState();
                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            if (customController != null) {
                                return customController.isCanUsePermissionRecordAudio();
                            }
                            return true;
                        }

                        @Override
                        public String getMacAddress() {
                            if (customController != null) {
                                return customController.getMacAddress();
                            }
                            return null;
                        }

                        @Override
                        public String getDevOaid() {
                            if (customController != null) {
                                return customController.getDevOaid();
                            }
                            return null;
                        }

                        @Override
                        public String getDevImei() {
                            if (customController != null) {
                                return customController.getDevImei();
                            }

                            return null;
                        }

                        @Override
                        public AdLocation getTTLocation() {
                            // Wraps the host's Location in LocationInfo, or returns null when the
                            // host has no controller or no location.
                            if (customController != null) {
                                if (customController.getLocation() != null) {
                                    return new LocationInfo(customController.getLocation());
                                } else {
                                    return null;
                                }
                            }
                            return null;
                        }
                        @Override
                        public String getAndroidId() {
                            if (customController != null) {
                                return customController.getAndroidId();
                            }
                            return null;
                        }

                        @Override
                        public boolean alist() {
                            if (customController != null) {
                                return customController.isCanUseAppList();
                            }
                            return true;
                        }
                        @Override
                        public boolean isCanUseAndroidId() {
                            if (customController != null) {
                                return customController.isCanUseAndroidId();
                            }
                            return true;
                        }

                        @Override
                        public UserPrivacyConfig getMediationPrivacyConfig() {
                            // A new object is made per call, and isLimitPersonalAds reads the
                            // WindMill switch live, so it reflects the value at the time the SDK
                            // asks, not at init.
                            return new DefaultUserPrivacyConfig() {
                                @Override
                                public boolean isLimitPersonalAds() {
                                    return !WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                                }

                                @Override
                                public boolean isCanUseOaid() {
                                    if (customController != null) {
                                        return customController.isCanUseOaid();
                                    }
                                    return true;
                                }
                            };
                        }
                    };

            try {
                mediationConfig.useMediation = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // The builder goes to callInitBefore before build(), so anything that call sets on it
            // ends up in initConfig.
            callInitBefore(builder);
            initConfig = builder.build();
            // Three cases: the SDK already reports success, another adapter has an init in
            // progress, or this adapter must start it.
            if (AdSdk.provider.isInitSuccess()) {
                callInitSuccess();
            } else {
                SigmobLog.i(this.getClass().getSimpleName() + " initializeADN:" + WMInitManager.sharedInstance().isInitiating());
                if (WMInitManager.sharedInstance().isInitiating()) {
                    // Another init is under way, so this adapter only registers to receive that
                    // init's outcome instead of initializing the SDK twice.
                    WMInitManager.sharedInstance().addInitListener(this, new WMInitManager.InitListener() {
                        @Override
                        public void onSuccess() {
                            SigmobLog.i(GroAdapterProxy.this.getClass().getSimpleName() + " WMInitManager onSuccess");
                            callInitSuccess();
                        }

                        @Override
                        public void onError(int i, String s) {
                            ErrorLogger.log(new StringBuilder().append(GroAdapterProxy.this.getClass().getSimpleName())
                                    .append(" WMInitManager onError:").append(i).append(":"), s);
                            callInitFail(i, s);
                        }
                    });
                } else {
                    // Marked as initiating before init starts, so an adapter entering
                    // initializeADN meanwhile takes the listener branch above.
                    WMInitManager.sharedInstance().setInitiating(true);
                    AdSdkInitializer.init(context, initConfig);
                    AdSdkInitializer.start(new InitCallback() {
                        @Override
                        public void success() {
                            SigmobLog.i(GroAdapterProxy.this.getClass().getSimpleName() + " success");
                            // Reports to this adapter first, then through WMInitManager to every
                            // adapter that queued a listener while this init ran.
                            callInitSuccess();
                            WMInitManager.sharedInstance().callInitSuccess();
                        }

                        @Override
                        public void fail(int i, String s) {
                            ErrorLogger.log(new StringBuilder().append(GroAdapterProxy.this.getClass().getSimpleName())
                                    .append(" fail:").append(i).append(":"), s);
                            // The failure is passed on to queued listeners as well, with the same
                            // code and message.
                            callInitFail(i, s);
                            WMInitManager.sharedInstance().callInitFail(i, s);
                        }
                    });
                }
            }
            // Runs whichever branch was taken, so adNative is set even while the init is still
            // pending.
            adNative = AdSdk.provider.getAdManager().createAdNative(context.getApplicationContext());
        } catch (Throwable throwable){
            throwable.printStackTrace();
            // Any throw during setup becomes an init failure with the adapter-load error code and
            // the throwable's message.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {
        SigmobLog.i(this.getClass().getSimpleName() + " notifyPrivacyStatusChange");
        // Only acts after initializeADN has built a config; it changes the stored config's
        // personalAdsJson and hands that config back to the SDK.
        if (initConfig != null) {
            String config = null;
            boolean isPersonalOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            if (isPersonalOn) {
                config = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
            } else {
                config = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            }
            initConfig.personalAdsJson = config;
            AdSdkInitializer.updateConfig(initConfig);
        }

    }

    public static Map<String, Object> castBiddingInfo(boolean isWinner, Map<String, String> notifyParmes) {
        // Delegates entirely to TouTiaoAdapterProxy.castBiddingInfo.
        return com.quatatix.toutiao.TouTiaoAdapterProxy.castBiddingInfo(isWinner, notifyParmes);
    }

    //获取插件版本号
    private static String pluginVersion = "-1";
    public static String getPluginVersion() {
        // An empty value, "0", "-1" or "-2" means no usable cached version, so the plugin is
        // queried again; for example the first call sees "-1", queries, and caches the returned
        // number so later calls skip the query.
        if (TextUtils.isEmpty(pluginVersion) || pluginVersion.equals("0") || pluginVersion.equals("-1") || pluginVersion.equals("-2")) {
            try {
                int version = Zeus.getPlugin("com.byted.pangle").getVersion();
                WMLogUtil.i("GroAdapterProxy getPluginVersion version: " + version);
                pluginVersion = String.valueOf(version);
                return pluginVersion;
            } catch (Exception e) {
                WMLogUtil.e("GroAdapterProxy getPluginVersion error: " + e.getMessage());
                // "-2" is returned without being stored, so the next call retries the lookup.
                return "-2";
            }

        } else {
            return pluginVersion;
        }
    }

    @Override
    public String getAdapterPluginVersion() {
        return getPluginVersion();
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    /**
     * Static, so it is shared by all instances and stays null until some initializeADN call
     * reaches the end of setup.
     */
    private static AdNativeLoader adNative;

    public static AdNativeLoader getTTAdNative() {
        return adNative;
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    public static String getReason(String reason) {
        String reasonValue = "";
        try {
            if (!TextUtils.isEmpty(reason)) {
                // Takes the first run of digits after "reason:" and optional spaces; for "load
                // failed, reason: 112" the result is "112". Input with no match, or empty input,
                // gives an empty string.
                String regex = "reason:[\\ ]*(\\d+)";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(reason);
                if (matcher.find()) {
                    reasonValue = matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reasonValue;
    }

    public static Map<String, Object> getRequestId(Map<String, Object> extraInfo) {
        try {
            Map<String, Object> map = null;
            // Null or empty input returns null. A map without "request_id" also returns null,
            // while a present id comes back as a one-entry map under the same key.
            if (extraInfo != null && !extraInfo.isEmpty()) {
                Object requestId = extraInfo.get("request_id");
                WMLogUtil.i("-------getRequestId " + requestId);
                if (requestId != null) {
                    map = new HashMap<>();
                    map.put("request_id", requestId);
                }
                return map;
            } else {
                WMLogUtil.i("----GroAdapterProxy---getRequestId map null");
            }
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Inner class that keeps the Location and reads latitude and longitude from it on each call.
     */
    public final class LocationInfo implements AdLocation {
        private Location location;

        public LocationInfo(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return this.location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return this.location.getLongitude();
        }
    }
}
