/*
 * Switches the WindAds SDK to the app id a load needs, then runs the caller's load callback. When
 * the SDK already has that app id nothing is reset. Otherwise a private SDK field is reset by
 * reflection, init is called with new options, and start is called straight after it without
 * waiting for the init callbacks. Only the start callbacks run the listener, on success and on
 * failure alike.
 */
package com.hj.sig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatatix.vivasg.OnInitializationListener;
import com.quatatix.vivasg.OnStartListener;
import com.quatatix.vivasg.WindAdOptions;
import com.quatatix.vivasg.WindAds;

import java.lang.reflect.Field;

public class ReLoadUtil {

    private static String TAG = "HJ-SIG-ReLoadUtil";

    /**
     * Runs listener once WindAds uses appId: at once if it already does, otherwise after the SDK
     * is marked uninitialised, initialised again with appId and SigCustomerProxy's key, and
     * started; also after a failed start, so the SDK's load error reaches the caller.
     */
    public static void reLoadChannelSig(Context context, final String appId, final LoadAdListener listener) {
        try {
            WindAds ads = WindAds.sharedAds();
            // TextUtils.equals counts two nulls as equal, so a null appId matches an SDK that has
            // no app id yet.
            if (TextUtils.equals(appId, ads.getAppId())) {
                listener.onLoadAd();
                return;
            }
            // Private field b is set to false before init; if the field is not there,
            // getDeclaredField throws, the catch below logs it, and the listener is not run.
            Field field = ads.getClass().getDeclaredField("b");
            field.setAccessible(true);
            field.set(ads, false);
            // Only the app id changes; the app key is read from SigCustomerProxy's shared storage.
            ads.init(context, new WindAdOptions(appId, SigCustomerProxy.Storage.getInstance().getAppKey()), new OnInitializationListener() {
                @Override
                public void onInitializationSuccess() {
                    Log.d(TAG, "reLoadChannelSig onInitializationSuccess:" + appId);
                }

                @Override
                public void onInitializationFail(String errorMsg) {
                    Log.d(TAG, "reLoadChannelSig onInitializationFail:" + errorMsg + " appid: " + appId);
                }
            });
            // Called right after init, not from onInitializationSuccess; the init callbacks only
            // log.
            ads.start(new OnStartListener() {
                @Override
                public void onStartSuccess() {
                    Log.d(TAG, "reLoadChannelSig onStartSuccess:" + appId);
                    listener.onLoadAd();
                }

                @Override
                public void onStartFail(String errorMsg) {
                    Log.d(TAG, "reLoadChannelSig onStartFail:" + errorMsg + " appid: " + appId);
                    listener.onLoadAd();
                }
            });
        } catch (Throwable e) {
            // A failure before start is only logged, and the listener is not run.
            Log.d(TAG, "##############reLoadChannelSig appId error:  " + e.getMessage() + " appid: " + appId);
        }
    }
}
