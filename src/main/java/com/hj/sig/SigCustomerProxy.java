/*
 * Sets up the vivasg SDK for the custom adapters and keeps the app id and key they need.
 * initializeADN parses the custom_info JSON, saves the app id and key in the Storage singleton,
 * adjusts SDK state when the app id changes, applies user and consent settings, then calls init
 * and start on the shared SDK instance. Init success or failure is forwarded through
 * callInitSuccess or callInitFail, and any exception along the way also ends in callInitFail. The
 * interstitial and reward adapters read the app id from Storage when they load.
 */
package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;

public class SigCustomerProxy extends WMCustomAdapterProxy {

    private String TAG = getClass().getSimpleName();

    @Override
    public String getNetworkSdkVersion() {
        return WindAds.getVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * If custom_info is missing or not valid JSON, the JSONObject constructor throws and the catch
     * reports init failure. optString yields an empty string for a missing appid or key, and those
     * empty values are still stored and passed to init.
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> parameter) {
        try {
            Log.d(TAG, "SigCustomerProxy initializeADN");
            String configJson = (String) parameter.get("custom_info");
            JSONObject configJsonObject = new JSONObject(configJson);
            String appid = configJsonObject.optString("appid");
            String skey = configJsonObject.optString("key");
            // Stored before the SDK is touched, so later loads see the new app id even if init
            // fails.
            Storage.getInstance().setApp(appid,skey);
            Log.d(TAG, "SigCustomerProxy initializeADN:" + appid);
            Log.d(TAG, "SigCustomerProxy initializeADN key:" + skey);

            //WindAds模块初始化
            WindAds ads = WindAds.sharedAds();
            String originAppID = ads.getAppId();
            // Only when the SDK already holds a non-empty app id that differs from the new one is
            // its private field b set to false; a first init, or a repeat with the same id, leaves
            // it as is.
            if (originAppID != null && !"".equals(originAppID)) {
                if(!TextUtils.equals(appid, originAppID)) {
                    //反射置标记位未初始化
                    Field field = ads.getClass().getDeclaredField("b");
                    field.setAccessible(true);
                    field.set(ads, false);
                }
            }
            // These user and consent values are fixed and applied on every call, before init.
            ads.setUserAge(18);
            ads.setAdult(true);
            ads.setPersonalizedAdvertisingOn(true);
            ads.setIsAgeRestrictedUser(2);
            ads.setUserGDPRConsentStatus(1);

            ads.init(context, new WindAdOptions(appid,skey), new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {
                    callInitSuccess();
                }

                @Override
                public void onInitializationFail(String errorMsg) {
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg);
                }
            });

            //APP GLOBAL START
            ads.start(new OnStartListener() {
                @Override
                public void onStartSuccess() {

                }

                @Override
                public void onStartFail(String errorMsg) {

                }
            });
        } catch (Exception e) {
            Log.d(TAG, "SigCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        } catch (Throwable e) {
            Log.d(TAG, "SigCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG, "notifyPrivacyStatusChange");
    }

    /**
     * Holds the app id and key between initializeADN and the later ad loads; both getters return
     * null until setApp has run.
     */
    static public class Storage {
        private static volatile Storage mInstance;

        private String appId;
        private String appKey;


        /**
         * Double-checked locking: the volatile field and the second null check inside the lock
         * mean concurrent first callers share one instance.
         */
        public static Storage getInstance() {
            if (mInstance == null) {
                synchronized (Storage.class) {
                    if (mInstance == null) {
                        mInstance = new Storage();
                    }
                }
            }
            return mInstance;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        /**
         * Replaces both values together on each initialization, so the last call wins.
         */
        public void setApp(String appID,String key) {
            appId = appID;
            appKey = key;
        }
    }
}
