/*
 * Rate limit for ad shows, kept in the app's private preferences as one comma-separated list of
 * show times for each (count, seconds) pair. The class lock serializes calls, so two shows cannot
 * both pass on the last free slot.
 */
package com.velmetra.libs.frequency;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Show gate: each (count, seconds) pair allows count shows per sliding window of seconds. The show
 * times (elapsed realtime) are kept in the app's preferences, so the gate holds across restarts.
 */
public final class AdFrequencyChecker {

    /** True means this show is blocked; otherwise the show is counted. */
    public static synchronized boolean check(Activity activity, int count, int seconds) {
        if (activity == null) {
            return false;
        }
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("hj_ad_frequency", Context.MODE_PRIVATE);
        String key = "shows_" + count + "_" + seconds;
        long now = SystemClock.elapsedRealtime();
        StringBuilder kept = new StringBuilder();
        int inWindow = 0;
        // With count 3, seconds 60, the stored "1000,50000,70000" and a time of 80000 now, 1000 is
        // 79000 ms old and is dropped while two times stay. Since 2 < 3, "50000,70000,80000" is
        // stored and false is returned.
        for (String part : prefs.getString(key, "").split(",")) {
            if (part.isEmpty()) {
                continue;
            }
            long time = Long.parseLong(part);
            // A time after now was taken before a reboot and no longer counts.
            if (time <= now && now - time < seconds * 1000L) {
                inWindow++;
                kept.append(time).append(',');
            }
        }
        // A blocked show is not recorded, and a count of 0 or less always blocks.
        if (inWindow >= count) {
            return true;
        }
        prefs.edit().putString(key, kept.append(now).toString()).apply();
        return false;
    }
}
