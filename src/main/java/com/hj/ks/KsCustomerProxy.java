/*
 * Initialises the KsAdSDK for the custom adapter proxy and keeps the app id where the ad adapters
 * can read it. initializeADN parses the custom_info JSON from the map, saves its appid in the
 * Storage singleton, then configures and starts the SDK. The SDK's start callback reports success
 * or failure through callInitSuccess and callInitFail. The remaining overrides report a fixed
 * adapter version and the SDK's version string.
 */
package com.hj.ks;

import android.content.Context;
import android.util.Log;

import com.velmetra.libs.ad.DeviceUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class KsCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            // custom_info must be a JSON object string. A missing or malformed value throws here
            // and ends in the catch below as an init failure.
            String customInfo = (String) map.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            String appid = jsonObject.optString("appid");
            // Stored before the SDK calls, so the value is set whether or not init succeeds.
            Storage.getInstance().setAppId(appid);
            Log.d(KsCustomerProxy.this.TAG, "KsCustomerProxy initializeADN:" + appid);
            // Notification and debug flags are fixed to true. The start callback set here is the
            // only path to callInitSuccess.
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appid)
                    .showNotification(true)
                    .debug(true)
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            Log.d(KsCustomerProxy.this.TAG, "fail:" + code + ":" + msg);
                            callInitFail(code, msg);
                        }

                        @Override
                        public void onSuccess() {
                            Log.d(KsCustomerProxy.this.TAG, "success");
                            callInitSuccess();
                        }
                    })
                    .build());
            // start() is called after init(); the outcome arrives through the callback in the
            // config.
            KsAdSDK.start();
        } catch (Exception e) {
            Log.d(TAG, DeviceUtils.newStringBuilder("KsCustomerProxy initializeADN err: ").append(e.getMessage()).toString());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        } catch (Throwable e) {
            Log.d(TAG, DeviceUtils.newStringBuilder("KsCustomerProxy initializeADN err: ").append(e.getMessage()).toString());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(KsCustomerProxy.this.TAG, "notifyPrivacyStatusChange");
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // A fixed value returned to the base class; it does not depend on the SDK.
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    public static class Storage {
        /**
         * Being volatile lets the double-checked creation in getInstance publish a fully built
         * object to other threads.
         */
        private static volatile Storage mInstance;
        /**
         * Null until setAppId runs.
         */
        private String appId;

        public static Storage getInstance() {
            // The outer check skips locking once the instance exists. The inner check stops two
            // threads that both saw null from each creating one.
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

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
