/*
 * Connects a mediation layer's custom-adapter contract to an ad SDK reached through SdkHolder.api.
 * initializeADN builds an AdConfig from the app label, the personalized-ad flag and a
 * PrivacyController that forwards each privacy question to the WMCustomController captured here.
 * It then reports success at once, joins an init already running through WMInitManager, or starts
 * the SDK itself, and it ends by storing a shared static AdNativeLoader. getBiddingToken asks the
 * SDK for a bid token with a fixed one-ad slot. notifyPrivacyStatusChange pushes a changed
 * personalized-ad flag into the config kept from init, and the static helpers translate bid
 * results and pull a numeric reason out of an error text.
 */
package com.quatatix.toutiao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.byazt.nys.SdkApi;
import com.velmetra.libs.ad.AdConfig;
import com.velmetra.libs.ad.AdConfigBuilder;
import com.velmetra.libs.ad.AdConfigParams;
import com.velmetra.libs.ad.AdLocation;
import com.velmetra.libs.ad.AdManager;
import com.velmetra.libs.ad.AdNativeLoader;
import com.velmetra.libs.ad.AdSlot;
import com.velmetra.libs.ad.InitCallback;
import com.velmetra.libs.ad.PrivacyController;
import com.velmetra.libs.ad.SdkHolder;
import com.velmetra.libs.ad.SdkInitializer;
import com.velmetra.libs.ad.SlotType;
import com.velmetra.libs.mediationconfig.DefaultUserPrivacyConfig;
import com.velmetra.libs.mediationconfig.UserPrivacyConfig;
import com.velmetra.libs.util.ErrorLogger;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMInitManager;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TouTiaoAdapterProxy extends WMCustomAdapterProxy {
    /**
     * Holds the runtime simple class name, so a subclass logs under its own name rather than this
     * one.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Static, so one loader is shared by every instance; it stays null until some initializeADN
     * reaches its last step, and each later call replaces it.
     */
    private static AdNativeLoader ttAdNative;

    /**
     * Built near the end of initializeADN and later edited in place by notifyPrivacyStatusChange;
     * while it is null, privacy updates are skipped.
     */
    private AdConfig adConfig;


    /**
     * Set only when the global WindMillAd config supplies a controller; a later init without one
     * keeps the earlier value instead of clearing it.
     */
    private WMCustomController customController;

    /**
     * Static accessor that the anonymous PrivacyController uses to read the field at call time, so
     * each callback sees the current controller rather than a copy taken at init.
     */
    public static WMCustomController getCustomController(TouTiaoAdapterProxy proxy) {
        return proxy.customController;
    }

    public static String getTag(TouTiaoAdapterProxy proxy) {
        return proxy.tag;
    }

    public static AdNativeLoader getTTAdNative() {
        return ttAdNative;
    }

    @Override
    public String getNetworkSdkVersion() {
        // Returns an empty string instead of null when no AdManager exists, so callers can
        // concatenate or compare it without a null check.
        return SdkHolder.api.getAdManager() != null ? SdkHolder.api.getAdManager().getSDKVersion() : "";
    }


    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> extra) {
        try {
            // When no AdManager is available, the init fails at once.
            if (SdkHolder.api.getAdManager()==null) {
                callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad manager is null");
                return;
            }
            // A non-String appId throws ClassCastException, which the outer catch reports through
            // callInitFail.
            String appID = (String) extra.get("appId");
            Object o = extra.get("useMediation");
            boolean useMediation = false;
            // A missing useMediation key leaves the flag false; a value that is not a Boolean
            // fails the unboxing cast and ends up in the outer catch.
            if (o != null) {
                useMediation = (boolean) o;
            }
            SigmobLog.i(tag + "---initializeADN:" + appID + ":" + useMediation);
            String app_name = "unknown";
            // Any failure here, including a label that is a CharSequence but not a String, is
            // swallowed so init goes on with the name "unknown".
            try {
                PackageManager packageManager = context.getPackageManager();
                app_name = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(context.getPackageName(), 0));
            } catch (Throwable throwable) {
            }

            // personal_ads_type is "1" when personalized ads are on and "0" otherwise;
            // notifyPrivacyStatusChange builds the same JSON, so the two must change together.
            String json_data = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
                json_data = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
            }
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            // Only overwrites the field when a controller is present, so a controller captured by
            // an earlier call survives a config without one.
            if (adConfig != null && adConfig.getCustomController() != null) {
                customController = adConfig.getCustomController();
            }
            // The builder exposes its params object, whose fields are filled in directly before
            // build() is called.
            AdConfigBuilder config = new AdConfigBuilder(0);
            AdConfigParams params = (AdConfigParams) config.params;
            params.titleBarTheme = 1;
            params.data = json_data;
            params.platformIds = new int[]{4, 6, 5, 3, 2, 1};
            params.appId = appID;
            params.appName = app_name;
            params.supportMultiProcess = WindMillAd.sharedAds().isSupportMultiProcess();
            // Each callback consults the controller when it is asked; with no controller, the
            // boolean checks answer true and the identifier getters return null.
            params.customController = new PrivacyController() {
                        @Override
                        public boolean isCanUseLocation() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUseLocation();

                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUsePhoneState();

                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUseWifiState();

                            }
                            return true;
                        }

                        @Override
                        public boolean alist() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUseAppList();

                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUseWriteExternal();
                            }
                            return true;
                        }

                        @Override
                        public UserPrivacyConfig getMediationPrivacyConfig() {

                            // A new config object is made on every call, and only the OAID check
                            // is overridden; every other answer comes from
                            // DefaultUserPrivacyConfig.
                            return new DefaultUserPrivacyConfig() {
                                @Override
                                public boolean isCanUseOaid() {
                                    if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                        return getCustomController(TouTiaoAdapterProxy.this).isCanUseOaid();
                                    }
                                    return true;
                                }
                            };
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUseAndroidId();
                            }
                            return true;
                        }

                        @Override
                        public boolean isCanUsePermissionRecordAudio() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).isCanUsePermissionRecordAudio();
                            }
                            return true;
                        }

                        @Override
                        public String getDevImei() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).getDevImei();
                            }
                            return null;
                        }

                        @Override
                        public String getMacAddress() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).getMacAddress();
                            }
                            return null;
                        }

                        @Override
                        public String getDevOaid() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).getDevOaid();
                            }
                            return null;
                        }

                        @Override
                        public String getAndroidId() {
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                return getCustomController(TouTiaoAdapterProxy.this).getAndroidId();
                            }
                            return null;
                        }

                        @Override
                        public AdLocation getTTLocation() {
                            // Returns null when there is no controller or it has no location;
                            // otherwise the Android Location is wrapped in LocationInfo.
                            if (getCustomController(TouTiaoAdapterProxy.this) != null) {
                                if (getCustomController(TouTiaoAdapterProxy.this).getLocation() != null) {
                                    return new LocationInfo(getCustomController(TouTiaoAdapterProxy.this).getLocation());
                                }
                            }
                            return null;
                        }
                    };
            // Called reflectively so that a builder without useMediation only logs the gap, and
            // init continues with the flag ignored.
            try {
                Method m = AdConfigBuilder.class.getMethod("useMediation", boolean.class);
                m.invoke(config, useMediation);
            } catch (Throwable throwable) {
                WMLogUtil.e("not support useMediation method");
            }
            // Runs before build(), so any changes it makes to the builder reach the built config.
            callInitBefore(config);
            this.adConfig = config.build();
            SdkApi toutiaoSdkApi = SdkHolder.api;
            // Three paths follow: the SDK is already up, another instance is initializing it, or
            // this call starts it.
            if (toutiaoSdkApi.isInitialized()) {
                callInitSuccess();
            } else {
                SigmobLog.i(tag + "--initializeADN:" + WMInitManager.sharedInstance().isInitiating());
                // Another init is in progress, so this instance waits on a listener instead of
                // starting the SDK a second time.
                if (WMInitManager.sharedInstance().isInitiating()) {
                    WMInitManager.sharedInstance().addInitListener(TouTiaoAdapterProxy.this, new WMInitManager.InitListener() {

                        @Override
                        public void onError(final int code, final String msg) {
                            ErrorLogger.log(new StringBuilder().append(tag).append("---WMInitManager onError:").append(code).append(":"), msg);
                            callInitFail(code, msg);
                        }

                        @Override
                        public void onSuccess() {
                            SigmobLog.i(tag + "---WMInitManager onSuccess");
                            callInitSuccess();
                        }

                    });
                } else {
                    SigmobLog.i(tag + "--initializeADN: start");
                    // The flag is set before init starts so that concurrent calls take the
                    // listener path; the callbacks below notify this adapter directly and then,
                    // through WMInitManager, every waiting listener.
                    WMInitManager.sharedInstance().setInitiating(true);
                    SdkInitializer.init(context, this.adConfig);
                    SdkInitializer.start(new InitCallback() {
                        @Override
                        public void fail(final int code, final String msg) {
                            ErrorLogger.log(new StringBuilder().append(tag).append("---fail:").append(code).append(":"), msg);
                            callInitFail(code, msg);
                            WMInitManager.sharedInstance().callInitFail(code, msg);
                        }

                        @Override
                        public void success() {
                            SigmobLog.i(tag + "----success");
                            callInitSuccess();
                            WMInitManager.sharedInstance().callInitSuccess();
                        }
                    });
                }
            }
            // Runs right after init is started on all three paths, without waiting for its
            // callback, and uses the application context.
            ttAdNative = toutiaoSdkApi.getAdManager().createAdNative(context.getApplicationContext());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Any exception is reported as an adapter-load error carrying the throwable's message,
            // which may be null.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage());
        }

    }

    @Override
    public Map<String, String> getBiddingToken(final Context context, Map<String, Object> localExtra, Map<String, Object> extra) {
        try {
            // A null extra throws NullPointerException here, which the outer catch turns into a
            // null return.
            String placementId = (String) extra.get("placementId");
            SigmobLog.i(tag + "-----loadBidding getBiddingToken localExtra: " + localExtra);
            String userId = "";
            Map<String, String> tokenInfo = new HashMap<String, String>();
            // adType defaults to 7 when localExtra is absent or its "adtype" cannot be read.
            int adType = 7;
            if (localExtra != null) {
                try {
                    Object o = localExtra.get("TB_UserId");
                    if (o != null) {
                        userId = (String) o;
                    }
                    // A missing "adtype" fails the Integer unboxing; the inner catch keeps the
                    // userId already read and leaves adType at 7.
                    adType = (Integer) localExtra.get("adtype");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SigmobLog.i(tag + "-----loadBidding getBiddingToken codeId: " + placementId + " adtype " + adType + " userid:" + userId);
            AdManager adManager = SdkHolder.api.getAdManager();
            // Every slot field is set explicitly: one ad, deep links on, a 640x320 image size,
            // zero express size and bid notification on.
            AdSlot adSlot = new AdSlot();
            adSlot.codeId = placementId;
            adSlot.adCount = 1;
            adSlot.supportDeepLink = true;
            adSlot.splashShakeButton = false;
            adSlot.imgAcceptedWidth = 640;
            adSlot.imgAcceptedHeight = 320;
            adSlot.expressViewAcceptedWidth = 0f;
            adSlot.expressViewAcceptedHeight = 0f;
            adSlot.mediaExtra = null;
            adSlot.userId = userId;
            adSlot.orientation = 2;
            adSlot.bidNotify = true;
            adSlot.extraParams = null;
            adSlot.nativeAdType = 0;
            adSlot.adId = null;
            adSlot.creativeId = null;
            adSlot.ext = null;
            adSlot.adloadSeq = 0;
            adSlot.primeRit = null;
            adSlot.bidAdm = null;
            adSlot.type = SlotType.UNKNOWN;
            adSlot.mediationAdSlot = null;
            adSlot.rewardAmount = 0;
            adSlot.rewardName = null;
            String token = adManager.getBiddingToken(adSlot, true, adType);
            // A null or empty token yields null rather than an empty map; otherwise the map has
            // exactly one entry, "token".
            if (!TextUtils.isEmpty(token)) {
                tokenInfo.put("token", token);
                return tokenInfo;
            } else {
                return null;
            }

        } catch (Exception throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        SigmobLog.i(getClass().getSimpleName() + " notifyPrivacyStatusChange");
        if (adConfig != null) {
            String json_data = "[{\"name\":\"personal_ads_type\",\"value\":\"0\"}]";
            if (WindMillAd.sharedAds().isPersonalizedAdvertisingOn()) {
                json_data = "[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]";
            }
            // The stored config is edited in place and handed back to the SDK, so every field
            // except data keeps the value it had at init.
            adConfig.data = json_data;
            SdkInitializer.updateConfig(adConfig);
        }
    }

    // 将SDK封装类的拉取维度参数值转化为广告源参数值
    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, String> info) {
        HashMap<String, Object> map = new HashMap<>();
        // A win yields only "auctionBidToWin", taken from the LOSS_ECPM entry; a loss always
        // yields auctionPrice, lossReason and winBidder, and a null info map throws
        // NullPointerException to the caller.
        if (isWin) {
            map.put("auctionBidToWin", info.get(WMBidUtil.LOSS_ECPM));

        } else {
            map.put("auctionPrice", info.get(WMBidUtil.ECPM));
            // An absent, empty or unlisted reason stays "102"; for example "900" becomes "1" and
            // "204" becomes "201".
            String lossReason = "102";
            String reason = info.get(WMBidUtil.REASON);
            String winBidder = "";
            String adNName = info.get(WMBidUtil.ADN);
            if (!TextUtils.isEmpty(reason)) {
                switch (reason) {
                    case "100":
                        lossReason = "2";
                        break;
                    case "900":
                        lossReason = "1";
                        break;
                    case "202":
                        lossReason = "100";
                        break;
                    case "204":
                        lossReason = "201";
                        break;
                    default:
                        lossReason = "102";
                        break;
                }
            }
            map.put("lossReason", lossReason);
            // winBidder stays an empty string when ADN is absent or not listed; for example "11"
            // maps to its short bidder name.
            if (!TextUtils.isEmpty(adNName)) {
                switch (adNName) {
                    case "5":
                        winBidder = "applovin";
                        break;
                    case "7":
                        winBidder = "is";
                        break;
                    case "11":
                        winBidder = "admob";
                        break;
                    case "12":
                        winBidder = "tapjoy";
                        break;
                    case "16":
                        winBidder = "ylh";
                        break;
                    case "15":
                        winBidder = "fan";
                        break;
                    case "19":
                        winBidder = "kuai";
                        break;
                    case "21":
                        winBidder = "bqt";
                        break;
                    default:
                        break;
                }
            }
            map.put("winBidder", winBidder);

        }
        return map;
    }

    public static String getReason(String reason) {
        try {
            Pattern pattern;
            Matcher matcher;
            if (!TextUtils.isEmpty(reason)) {
                // Matches the literal "reason:", any number of spaces, then digits, and is
                // case-sensitive; for "code 40029, reason: 112 x" the first group is "112", while
                // "reason:abc" gives no match.
                String regex = "reason:[\\ ]*(\\d+)";
                pattern = Pattern.compile(regex);
                matcher = pattern.matcher(reason);
                if (matcher.find()) {
                    return matcher.group(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string is returned for null or empty input, for no match, or after a caught
        // exception.
        return "";
    }

    /**
     * Adapts an Android Location to the SDK's AdLocation by reading latitude and longitude on each
     * call. As an inner class it keeps a reference to its proxy, and getTTLocation only builds it
     * with a non-null Location.
     */
    public final class LocationInfo implements AdLocation {
        private Location location;

        public LocationInfo(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }
    }

}
