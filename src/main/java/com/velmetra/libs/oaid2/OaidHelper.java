/*
 * Static holder for device identifier state: a lazily resolved device id, a shared OAID callback
 * monitor and a reflective system-property reader. init registers the monitor with the device
 * helper for the application once, guarded by a double-checked initialized flag. getOaid resolves
 * deviceId either from the host's custom controller or by settling on an empty string.
 */
package com.velmetra.libs.oaid2;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velmetra.libs.ad.AdSettings;
import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.monitor.OaidMonitor;
import com.velmetra.libs.banner.AppFilter;

import java.lang.reflect.Method;

public abstract class OaidHelper {
    public static volatile String aaid;
    public static volatile String vaid;
    public static volatile String lastId = "";
    public static volatile String cachedId;
    public static boolean useGms = true;
    public static boolean useMiui = true;
    public static boolean isGMSSupport = true;
    /**
     * One monitor instance is shared by every init call, and init stores the application on it
     * before registering it.
     */
    public static final OaidMonitor callbackHolder = new OaidMonitor(8);
    public static volatile boolean initialized = false;

    /**
     * Null means not yet resolved; getOaid sets a non-null string here before it returns.
     */
    public static volatile String deviceId = null;

    public static String getOaid(final Context context) {
        final AppFilter controller = AdSettings.customController;
        // When a controller exists and forbids phone-state use, the controller's id is read on
        // every call and replaces any cached value.
        if (controller != null && !controller.isCanUsePhoneState()) {
            // The host app supplies the id itself when phone state access is not allowed
            deviceId = AdSettings.customController.getImei();
        } else {
            // Double-checked under the class lock so only one thread fills deviceId; after that,
            // the outer check skips the lock.
            if (deviceId == null) {
                synchronized (OaidHelper.class) {
                    if (deviceId == null) {
                        // The permission query runs only below API 29 and only with a non-null
                        // context.
                        if (Build.VERSION.SDK_INT < 29 && context != null) {
                            context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                        }
                        // This branch always settles on an empty string, so later calls return it
                        // without taking the lock.
                        deviceId = "";
                    }
                }
            }
        }
        // Covers a controller whose getImei returned null, so callers always receive a non-null
        // string.
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    public static void init(final Application application) {
        // Exits early without locking once setup has finished; the flag is volatile, so the write
        // at the end is visible here.
        if (initialized) {
            return;
        }
        synchronized (OaidHelper.class) {
            if (initialized) {
                return;
            }
            // A null application skips registration but still marks the helper initialized, so a
            // later call with a real application does nothing.
            if (application != null) {
                final OaidMonitor cb = callbackHolder;
                cb.application = application;
                // Any throwable from registration is swallowed, and initialization still counts as
                // done.
                try {
                    DeviceUtils.getDeviceHelper(application).register(cb);
                } catch (final Throwable unused) {
                }
            }
            initialized = true;
        }
    }

    // Reads a system property via reflection; returns an empty string on failure
    public static String getSystemProperty(final String key, final String def) {
        String v = null;
        try {
            // SystemProperties is not public API, so the class is found by name and its static
            // get(key, default) is called reflectively.
            final Class<?> clazz = Class.forName("android.os.SystemProperties");
            final Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            v = (String) method.invoke(clazz, new Object[]{key, def});
        } catch (final Exception e) {
            e.toString();
        }
        // A lookup failure leaves v null, so the result is empty rather than def; for example,
        // getSystemProperty("x", "fallback") returns an empty string when reflection fails.
        if (v == null) {
            v = "";
        }

        return v;
    }

    public static void logOaid(final String message) {
        // Logs under the OAID tag and writes the literal <null> in place of a null message.
        Log.d("OAID", message == null ? "<null>" : message);
    }
}
