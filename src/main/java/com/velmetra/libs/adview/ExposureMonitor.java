/*
 * A process-wide BroadcastReceiver, created and registered on the first getInstance call, that
 * queues URLs and sends each as a KeyedRequest when ACTION_USER_PRESENT arrives. isVisible reports
 * whether the screen is interactive. The pending list is guarded by the instance lock, which
 * schedule and onReceive share.
 */
package com.velmetra.libs.adview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.velmetra.libs.ad3.KeyedRequest;

import java.util.ArrayList;

/**
 * Whether the user can see the screen; impression URLs that came due while it was off are fired
 * once the user is back (ACTION_USER_PRESENT).
 */
public final class ExposureMonitor extends BroadcastReceiver {
    public static ExposureMonitor instance;
    public final ArrayList<String> pending = new ArrayList<>();

    public static synchronized ExposureMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ExposureMonitor();
            // The receiver is registered with the first caller's context only; contexts passed
            // later are not used for registration.
            context.registerReceiver(instance, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
        return instance;
    }

    public boolean isVisible(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // When no PowerManager is available, the screen counts as visible.
        return power == null || power.isInteractive();
    }

    public synchronized void schedule(String url, Context context) {
        pending.add(url);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<String> urls;
        synchronized (this) {
            // The queue is copied and cleared under the lock and sent outside it, so each URL is
            // sent once and schedule is not held up by network calls.
            urls = new ArrayList<>(pending);
            pending.clear();
        }
        for (String url : urls) {
            new KeyedRequest(url, 0).execute();
        }
    }
}
