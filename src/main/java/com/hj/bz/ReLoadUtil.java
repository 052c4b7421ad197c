/*
 * Re-runs BeiZis SDK initialization with the given app id and calls the listener's onLoadAd only
 * if init returns without throwing. Any Exception or Error is only logged, so the listener hears
 * nothing on failure.
 */
package com.hj.bz;

import android.content.Context;
import android.util.Log;

import com.beizi.fusion.BeiZis;

public class ReLoadUtil {

    private static String TAG = "HJ-BZ-ReLoadUtil";

    public static void reLoadChannelBz(Context ctx, String appId, LoadAdListener loadAdListener) {

        try {
            BeiZis.init(ctx, appId);
            loadAdListener.onLoadAd();
        } catch (Exception e) {
            Log.d(TAG, "##############reLoadChannelBz appId error:  " + e.getMessage() + " appid: " + appId);
        } catch (Throwable e) {
            Log.d(TAG, "##############reLoadChannelBz appId error:  " + e.getMessage() + " appid: " + appId);
        }
    }
}
