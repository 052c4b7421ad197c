/*
 * Returns the OUID from the device's OpenID system service. The first call checks once whether the
 * service package is installed with a version code of at least 1, and caches the answer in
 * DeviceUtils; devices without it get null. Otherwise the code binds through the shared connection
 * in OpenIdHolder, waits up to 3 seconds on the shared lock, and reads the ID from the shared
 * state. Calls are serialized on that shared state and must run off the main thread.
 */
package com.velmetra.libs.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.adapter.AdapterHandler;
import com.velmetra.libs.share.SharedState;
import com.velmetra.libs.utils.ContextStringProvider;

public final class OpenIdProvider implements ContextStringProvider {

    /**
     * Set after the first package check, so later calls reuse the result cached in DeviceUtils.
     */
    public boolean initialized;

    @Override
    public String provide(Context context) {
        if (!initialized) {
            SharedState holder = OpenIdHolder.shared;
            Context applicationContext = context.getApplicationContext();
            boolean supported = false;
            try {
                // A missing package throws NameNotFoundException, which is caught below and leaves
                // supported false.
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
                // the OpenID service package must be installed with a version code of at least 1
                if (Build.VERSION.SDK_INT >= 28 ? packageInfo != null && packageInfo.getLongVersionCode() >= 1L
                        : packageInfo != null && packageInfo.versionCode >= 1) {
                    supported = true;
                }
            } catch (PackageManager.NameNotFoundException e) {}
            DeviceUtils.openIdSupported = supported;
            DeviceUtils.initialized = true;
            initialized = true;
        }
        // An unsupported device gets null, while a bind that yields no service gets an empty
        // string, so callers can tell the two apart.
        boolean ready = DeviceUtils.initialized;
        if (!ready) {
            throw new RuntimeException();
        }
        if (!DeviceUtils.openIdSupported) {
            return null;
        }
        if (!ready) {
            throw new RuntimeException("SDK Need Init First!");
        }
        SharedState shared = OpenIdHolder.shared;
        Context applicationContext = context.getApplicationContext();
        String result;
        synchronized (shared) {
            // The bind and the 3-second wait below would block, so calls on the main thread are
            // refused.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Cannot run on MainThread");
            }
            if (shared.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                // Flag 1 is Context.BIND_AUTO_CREATE. The wait runs only when bindService returns
                // true; otherwise the code falls straight to the null-service check.
                if (applicationContext.bindService(intent, (AdapterHandler) shared.connection, 1)) {
                    // wait up to 3 seconds for the service connection
                    synchronized (shared.lock) {
                        try {
                            shared.lock.wait(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // There is still no service after the wait or a failed bind, so an empty string is
                // returned; the next call tries to bind again because service stays null.
                if (shared.service == null) {
                    return "";
                }
            }
            // This runs while holding the monitor of shared, so only one thread reads through the
            // service at a time.
            result = shared.readOuid(applicationContext);
        }
        return result;
    }
}
