/*
 * Initializes the BeiZis SDK for the WindMill mediation layer and keeps the app id in a
 * process-wide holder. initializeADN parses the JSON string under custom_info, takes its appid
 * field, stores it in Storage, then calls BeiZis.init and reports success or failure to WindMill.
 * The ad adapters in this package read the stored id only to log it.
 */
package com.hj.bz;

import android.content.Context;
import android.util.Log;

import com.beizi.fusion.BeiZis;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class BzCustomerProxy extends WMCustomAdapterProxy {

    private String TAG = getClass().getSimpleName();

    /**
     * 适配器所使用的平台SDK版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return BeiZis.getSdkVersion();
    }

    /**
     * 标识此适配器所基于的自定义适配器版本
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }


    @Override
    public void notifyPrivacyStatusChange() {
        Log.d(TAG, "notifyPrivacyStatusChange");
    }

    /**
     * 初始化第三方adn
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> serviceExtras) {
        try {
            Log.d(TAG, "BzCustomerProxy initializeADN");

            String customData = (String) serviceExtras.get("custom_info");//含应用id的JSON
            JSONObject customJson = new JSONObject(customData);
            // optString does not throw when appid is absent, so JSON without that field still
            // reaches BeiZis.init.
            String appId = customJson.optString("appid");
            Storage.getInstance().setAppId(appId);
            BeiZis.init(context, appId);
            Log.d(TAG, "onStartSuccess");
            callInitSuccess();
        } catch (Exception e) {
            Log.d(TAG, "BzCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        } catch (Throwable e) {
            Log.d(TAG, "BzCustomerProxy initializeADN err: " + e.getMessage());
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());

        }
    }

    /**
     * Lazily created singleton holding the app id. Double-checked locking on the volatile
     * mInstance means racing first calls to getInstance publish one shared instance.
     */
    public static class Storage {
        private String appId;

        private volatile static Storage mInstance;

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
