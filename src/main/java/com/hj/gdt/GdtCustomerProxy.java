/*
 * Initialises the ad SDK for the mediation framework and keeps the app id that the interstitial
 * and reward adapters read when they load. initializeADN parses the app id from the server's
 * custom_info JSON and stores it in the Storage singleton. It then initialises and starts the SDK
 * and reports the result through callInitSuccess or callInitFail. Until initializeADN has stored
 * an id, the adapters read null.
 */
package com.hj.gdt;

import android.content.Context;
import android.util.Log;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;

import org.json.JSONObject;

public class GdtCustomerProxy extends WMCustomAdapterProxy {

    private String TAG = getClass().getSimpleName();

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "20260105";
    }


    /**
     * ADN初始化
     *
     * @param context     上下文
     * @param serverExtra 服务端配置
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {

        try {
            Log.d(TAG, "GdtCustomerProxy initializeADN");
            // custom_info must be a JSON object string; optString gives an empty string when appid
            // is absent, and a failed cast or parse is reported as init failure by the catch
            // below.
            String appId = new JSONObject((String) serverExtra.get("custom_info")).optString("appid");
            // The id is stored before the SDK starts, so the adapters can read it even if the
            // start fails.
            GdtCustomerProxy.Storage.getInstance().setAppId(appId);

            GDTAdSdk.initWithoutStart(context, appId);
            // Init success is reported only from the start callback, so the framework waits for
            // the asynchronous start.
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    Log.d(TAG, "onStartSuccess");
                    callInitSuccess();
                }

                @Override
                public void onStartFailed(Exception e) {
                    Log.d(TAG, "onStartFailed");
                    callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());

                }
            });

        } catch (Throwable e) {
            Log.d(TAG, "GdtCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }

    }

    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG, "notifyPrivacyStatusChange");
    }


    public static class Storage {
        private String appId;
        /**
         * getInstance uses double-checked locking on Storage.class with this volatile field, so
         * concurrent first calls create one instance.
         */
        private static volatile Storage mInstance;


        public static Storage getInstance() {
            if (mInstance == null)
                synchronized (Storage.class) {
                    if (mInstance == null)
                        mInstance = new Storage();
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
