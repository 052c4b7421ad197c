package com.hj.ks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

public class ReLoadUtil {


    private static String TAG = "HJ-ReLoadUtil";

    /**
     * Runs listener once the SDK uses appId: at once on the caller's thread if it already does
     * (two nulls count as equal), otherwise once start has answered. After a failed start the
     * load still runs, so the SDK's load error reaches the caller.
     */
    public static void reLoadChannelKs(Context context, final String appId, final LoadAdListener listener) {
        try {
            if (!TextUtils.equals(appId, KsAdSDK.getAppId())) {
                final SdkConfig config = new SdkConfig.Builder()
                        .appId(appId)
                        .showNotification(true)
                        .debug(true)
                        .setStartCallback(new KsInitCallback() {
                            @Override
                            public void onFail(int code, String msg) {
                                Log.d(TAG, "reLoadChannelKs onFail:" + msg + " appid: " + appId);
                                listener.onLoadAd();
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "reLoadChannelKs onSuccess:" + appId);
                                listener.onLoadAd();
                            }
                        })
                        .build();

                KsAdSDK.init(context, config);
                KsAdSDK.start();
            } else {
                listener.onLoadAd();
            }
        } catch (Throwable e) {
            // Errors from init or from a direct listener call are only logged here.
            Log.d(TAG, "##############reLoadChannelKs appId error:  " + e.getMessage() + " appid: " + appId);
            return;
        }
    }
}
