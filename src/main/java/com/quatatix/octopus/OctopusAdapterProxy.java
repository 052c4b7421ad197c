/*
 * Connects the mediation layer to the device-info library. initializeADN reads appId, keeps the
 * host's custom controller from the shared ad config, and registers an AppFilter whose callbacks
 * ask that controller, on every call, about phone state, location, OAID and IMEI. The
 * personalized-advertising flag is copied into DeviceUtils2 during init and again in
 * notifyPrivacyStatusChange. The banner and interstitial adapters use the static helpers:
 * castBiddingInfo turns win/loss bid maps into the price keys they read, and getCoordinateType
 * maps a location's provider name to a coordinate type number.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.banner.AppFilter;
import com.velmetra.libs.location.LocationInfo;
import com.velmetra.libs.logging.LogOutline;
import com.quatatix.vivatb.WMAdConfig;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OctopusAdapterProxy extends WMCustomAdapterProxy {
    private String logTag = "OctopusAdapterProxy";
    /**
     * Set only in initializeADN and read later by the AppFilter callbacks. It stays null when
     * there is no ad config or the config has no controller, and then the callbacks use their
     * defaults.
     */
    private WMCustomController customController;

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public int getAdapterSdkVersion() {
        return 39000;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "2.6.4.28";
    }

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            String appId = (String) map.get("appId");
            WMLogUtil.i(logTag + "-----initializeADN:" + appId);
            // This is signalled before any setup, so if a later step throws, the host has seen
            // init begin and then gets callInitFail from the catch.
            callInitBefore(null);

            WMAdConfig config = WindMillAd.sharedAds().getAdConfig();
            if (null != config) {
                if (null != config.getCustomController()) {
                    customController = config.getCustomController();
                }
            }
            DeviceUtils2.initialize(context, appId, new AppFilter() {
                @Override
                public boolean isCanUsePhoneState() {
                    // With no controller, each permission callback returns true, so access is
                    // allowed by default. The IMEI and OAID getters below return an empty string
                    // instead.
                    return customController != null ? customController.isCanUsePhoneState() : true;
                }

                @Override
                public boolean isCanUseLocation() {
                    return customController != null ? customController.isCanUseLocation() : true;
                }

                @Override
                public LocationInfo getLocation() {
                    if (null != customController) {
                        Location location = customController.getLocation();
                        if (null != location) {
                            //WGS-84(GPS):0,GCJ-02(高德):1,BD-09(百度):2
                            int type = getCoordinateType(location);
                            // LocationInfo takes longitude before latitude, then the fix time. If
                            // there is no controller or no location, this method returns null.
                            return new LocationInfo(type, location.getLongitude(), location.getLatitude(), location.getTime());
                        }
                    }
                    return null;
                }

                @Override
                public boolean isCanUseOaid() {
                    return customController != null ? customController.isCanUseOaid() : true;
                }

                @Override
                public String getImei() {
                    return customController != null ? customController.getDevImei() : "";
                }

                @Override
                public String getOaid() {
                    return customController != null ? customController.getDevOaid() : "";
                }
            });
            // The flag is read after DeviceUtils2.initialize so the library starts with the host's
            // current personalization setting.
            DeviceUtils2.personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
            callInitSuccess();
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable is reported as an adapter-load failure with the exception message.
            // This includes a ClassCastException when appId is not a String.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {
        try {
            DeviceUtils2.personalizedAdvertisingOn = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, Object> castBiddingInfo(boolean isWin, Map<String, ?> bidInfo) {
        // Callers must pass String values. A value of another type throws a ClassCastException at
        // the get calls below, and the adapters' catch blocks swallow it.
        Map<String, String> biddingResult = (Map) bidInfo; // WMBidUtil's values are strings
        Map<String, Object> castedBiddingResult = new HashMap<>();
        if (isWin) {
            // For example, WIN_ECPM "120" gives bidEcpm "120". If WIN_ECPM is null or empty,
            // WINNER_ECPM is used. If that is missing too, bidEcpm is null and the adapters send
            // no win notice.
            String winPrice = !TextUtils.isEmpty(biddingResult.get(WMBidUtil.WIN_ECPM)) ? biddingResult.get(WMBidUtil.WIN_ECPM) : biddingResult.get(WMBidUtil.WINNER_ECPM);
            castedBiddingResult.put("bidEcpm", winPrice);
            LogOutline.appendAndLog(new StringBuilder("---notifyBiddingResult---castBiddingInfo---isWin:"), biddingResult.get(WMBidUtil.LOSS_ECPM));
        } else {
            String adn = biddingResult.get(WMBidUtil.ADN);
            if (!TextUtils.isEmpty(adn)) {
                // known channel ids need no extra handling
                switch (adn) {
                    case "21":
                    case "9":
                    case "16":
                    case "13":
                    case "19":
                    case "28":
                }
            }

            // On a loss the adapter's own ECPM is preferred: ECPM "" with WIN_ECPM "300" gives
            // auctionPrice "300". The returned map holds only bidEcpm on a win, or only
            // auctionPrice on a loss.
            String loserEcpm = biddingResult.get(WMBidUtil.ECPM);
            String auctionPrice = TextUtils.isEmpty(loserEcpm) ? biddingResult.get(WMBidUtil.WIN_ECPM) : loserEcpm;
            castedBiddingResult.put("auctionPrice", auctionPrice);
        }
        return castedBiddingResult;
    }

    //WGS-84(GPS):0,GCJ-02(高德):1,BD-09(百度):2
    public static int getCoordinateType(Location location) {
        // Starts at 0, so a null provider or any unlisted name, such as Android's "network"
        // provider, maps to type 0.
        int type = 0;
        String coordType = location.getProvider();
        if (null != coordType) {
            // Upper-casing with Locale.ROOT makes the match case-insensitive whatever the device
            // locale is, so "gcj-02" gives 1.
            switch (coordType.toUpperCase(Locale.ROOT)) {
                case "GPS":
                case "WGS-84":
                    type = 0;
                    break;
                case "AMAP":
                case "GAODE":
                case "高德":
                case "GCJ-02":
                    type = 1;
                    break;
                case "BAIDU":
                case "BD09":
                case "BD-09":
                case "百度":
                    type = 2;
                    break;
            }
        }
        return type;
    }

    public static Map<String, Object> getRequestId(Map<String, Object> loadAdOptions) {
        if (null != loadAdOptions) {
            // Returns {request_id = llsid.toString()}, for example llsid 12345L gives "12345".
            // Returns null when the map or its llsid entry is missing.
            Object llsid = loadAdOptions.get("llsid");
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId " + llsid);
            if (null != llsid) {
                Map<String, Object> option = new HashMap<>();
                option.put("request_id", llsid.toString());
                WMLogUtil.i("KuaiShouAdapterProxy------option " + option);
                return option;
            }
        } else {
            WMLogUtil.i("KuaiShouAdapterProxy------getRequestId map null ");
        }
        return null;
    }
}
