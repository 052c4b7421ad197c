/*
 * Performs the same KsAdSDK start-up as KsCustomerProxy, but keeps the app id in its own nested
 * Storage singleton, which is separate from KsCustomerProxy.Storage. initializeADN parses
 * custom_info, stores appid and builds the config with a start callback that forwards to
 * callInitSuccess or callInitFail. It then calls KsAdSDK.start().
 */
package com.hj.ks;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KsCustomerProxyC extends WMCustomAdapterProxy {
    private String TAG = this.getClass().getSimpleName();

    @Override
    public void initializeADN(Context context, Map<String, Object> map) {
        try {
            String customInfo = (String) map.get("custom_info");
            JSONObject jsonObject = new JSONObject(customInfo);
            // optString throws nothing for a missing appid key, so that case reaches init rather
            // than the catch.
            String appid = jsonObject.optString("appid");
            Storage.getInstance().setAppId(appid);
            Log.d(TAG, "KsCustomerProxyC initializeADN:" + appid);
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appid)
                    .showNotification(true)
                    .debug(true)
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            Log.d(TAG, "fail:" + code + ":" + msg);
                            callInitFail(code, msg);
                        }

                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "success");
                            callInitSuccess();
                        }
                    })
                    .build());
            KsAdSDK.start();
        } catch (JSONException e) {
            e.printStackTrace();
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG, "notifyPrivacyStatusChange");
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // A fixed value returned to the base class, the same as in KsCustomerProxy.
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    public static class Storage {
        private static Storage mInstance;
        private String appId;

        /**
         * Created lazily on the first call. The second null check inside the lock stops two
         * threads that entered the block from each building an instance.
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

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
