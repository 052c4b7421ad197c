package com.hj.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;

public class ReLoadUtil {

    private static String TAG = "HJ-GDT-ReLoadUtil";

    /**
     * Initializes and starts the SDK, then calls onLoadAd once start has answered, so after a
     * failed start the SDK's load error reaches the caller. On an exception, the listener is never
     * called.
     */
    public static void reLoadChannelGdt(Context context, String appId, LoadAdListener listener) {
        try {
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    Log.d(TAG, "reLoadChannelGdt onStartSuccess");
                    listener.onLoadAd();
                }

                @Override
                public void onStartFailed(Exception e) {
                    Log.d(TAG, "reLoadChannelGdt onStartFailed");
                    listener.onLoadAd();
                }
            });

        } catch (Throwable e) {
            Log.d(TAG, "##############reLoadChannelGdt appId error:  " + e.getMessage() + " appid: " + appId);
        }
    }
}
