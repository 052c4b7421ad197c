/*
 * Loads a system class by reflection once, in the static initializer, creates an instance and
 * finds its getOAID(Context) method for callers to invoke.
 */
package com.velmetra.libs.reflection;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Xiaomi's system IdProviderImpl, looked up once; all null when the class is absent.
 */
public final class ReflectedOaid {
    public static Class providerClass;
    public static Object instance;
    public static Method idMethod;

    static {
        // A failure leaves the later fields null while earlier ones keep their values, e.g.
        // providerClass set but instance null.
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            instance = providerClass.newInstance();
            idMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception unused) {
        }
    }
}
