/*
 * Configures the HJAdsSdk singleton in onCreate: debug output, adult, personalised ads, single
 * process and an init listener. It then starts the SDK twice, first with an empty app id and then
 * with the Base64-encoded APP_ID plus a network app id and a start callback. After each step it
 * prints the SDK's state through print.
 */
package com.velmetra.example;

import android.app.Application;
import android.util.Base64;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.velmetra.openads.HJAdsSdk;
import com.velmetra.openads.HJStorage;

/**
 * The example host app: starts the SDK as an app would, in onCreate, and prints every callback.
 */
public class ExampleApp extends Application {
    public static final String APP_ID = "example-app-1001";

    /** Ids are handed to the SDK Base64-encoded (see README). */
    public static String encode(String id) {
        // NO_WRAP keeps the output on one line with no trailing newline; getBytes uses the
        // platform's default charset.
        return Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
    }

    public static void print(String line) {
        // The "[example]" prefix sets the examples' output apart from other console lines.
        System.out.println("[example] " + line);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HJAdsSdk ads = HJAdsSdk.sharedAds();
        ads.setDebugEnable(true);
        ads.setAdult(true);
        ads.setPersonalizedAdvertisingOn(true);
        ads.setSupportMultiProcess(false);
        ads.setWindMillAdInitListener(new WindMillAd.WindMillAdInitListener() {
            @Override
            public void onInitSuccess() {
                print("SDK started with app id " + WindMillAd.sharedAds().getAppId());
            }

            @Override
            public void onInitFailed(WindMillError error) {
                print("SDK start failed: " + error.getErrorCode() + " " + error.getMessage());
            }
        });
        // The empty app id goes first, and the printed isInit shows whether that start was
        // accepted.
        ads.startWithAppId(this, "");
        print("startWithAppId(\"\") -> started: " + WindMillAd.sharedAds().isInit());
        // The second start adds the id "network22-app" for a network and a callback that prints
        // once that network has started.
        ads.startWithAppId(this, encode(APP_ID), "network22-app", () -> print("network 22 started"));
        // Printed after both starts, so it shows the configuration that HJStorage holds at that
        // point.
        print("saved config: " + HJStorage.getInstance().config);
    }
}
