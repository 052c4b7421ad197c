/*
 * Stores three network ids through HJAdsSdk. After 2 s, on the main thread, it prints for each
 * network the id stored in the Ads_Init_hj preferences and the distinct init results logged under
 * the HJ######TAG tag.
 */
package com.velmetra.example;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velmetra.openads.HJAdsSdk;

import org.robolectric.shadows.ShadowLog;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/** Network ids as an app runs them: store per-network ids; every later show starts them (AdsManager.initAllSdks). */
public final class NetworkExample {
    public static void run(Activity activity) {
        HJAdsSdk ads = HJAdsSdk.sharedAds();
        ads.setInitForGdt(activity.getApplication(), "gdt-1110");
        ads.setInitForKuaishou(activity.getApplication(), "ks-2220");
        ads.setInitForPangle(activity.getApplication(), "pangle-3330");
        // No GroMore id: initAllSdks skips it. The start results are only logged; print them once the shows ran.
        later(2000, () -> {
            for (String net : new String[]{"Gdt", "Kuaishou", "Pangle", "Gromore"}) {
                // A LinkedHashSet keeps log order and drops repeats, so two shows that log the
                // same result print it once.
                Set<String> results = new LinkedHashSet<>();
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HJ######TAG")) {
                    if (item.msg.contains("HJManager_Init_" + net + "_")) {
                        // Each message is cut from HJManager_Init_ onward, dropping any prefix.
                        results.add(item.msg.substring(item.msg.indexOf("HJManager_Init_")));
                    }
                }
                // A missing key reads as an empty id, as happens for Gromore.
                String id = activity.getSharedPreferences("Ads_Init_hj", 0).getString("InitFor" + net, "");
                ExampleApp.print("network " + net + " id '" + id + "': " + (results.isEmpty() ? "skipped" : results));
            }
        });
    }

    /** Runs the step on the main thread after ms of real time (as an app's later user action would). */
    static void later(long ms, Runnable step) {
        // A daemon Timer does not keep the JVM alive. Posting to the main looper makes the step
        // run when the host next drains the looper, not on the timer thread.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(step);
            }
        }, ms);
    }
}
