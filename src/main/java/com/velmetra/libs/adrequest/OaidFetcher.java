/*
 * Reads a device identifier from an external system service by binding to a fixed component and
 * waiting for a result. provide points listener at a fresh CountDownLatch and payload at the
 * application context, starts the bind with the AdapterHandler held in binder, waits up to 500 ms,
 * returns whatever sits in value, then always unbinds. The four Object fields are shared between
 * these steps and the overloaded setters, which can store values of several types in the same
 * field.
 */
package com.velmetra.libs.adrequest;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.velmetra.libs.adapter.AdapterHandler;
import com.velmetra.libs.deviceid.ServiceHelper;
import com.velmetra.libs.material.AdMaterial;
import com.velmetra.libs.model.PayloadSource;
import com.velmetra.libs.utils.ContextStringProvider;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class OaidFetcher implements ContextStringProvider {

    /**
     * Static, so one ServiceHelper reference is shared by every instance.
     */
    public static ServiceHelper sharedRef;
    public Object binder;
    public Object listener;
    public Object value;
    public Object payload;

    public OaidFetcher() {
    }

    /**
     * The flag is ignored; this behaves like the no-argument constructor.
     */
    public OaidFetcher(boolean watch) {
    }

    /**
     * binder must hold an AdapterHandler, and listener a CountDownLatch, when this runs.
     */
    public void bindOaidService(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new
                    ComponentName("com.coolpad.deviceidsupport",
                    "com.coolpad.deviceidsupport.DeviceIdService"));
            // Throws ClassCastException unless binder holds an AdapterHandler; the catch below
            // turns that, or any bind failure, into an early count-down.
            context.bindService(intent, (AdapterHandler) binder, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            // Counting the latch down on failure lets provide stop waiting at once instead of
            // sitting out the full 500 ms.
            e.getMessage();
            ((CountDownLatch) listener).countDown();
        }
    }

    @Override
    public String provide(final Context context) {
        // Read before the bind, so the same connection object is unbound in finally; a binder of
        // another type fails this cast before any bind is attempted.
        AdapterHandler connection = (AdapterHandler) binder;
        payload = context.getApplicationContext();
        listener = new CountDownLatch(1);
        try {
            bindOaidService(context);
            ((CountDownLatch) listener).await(500, TimeUnit.MILLISECONDS);
            // The result of await is ignored: after a timeout or an early count-down, this returns
            // whatever value holds, which is null if nothing wrote it. A non-String value would
            // throw ClassCastException here.
            return (String) value;
        } catch (InterruptedException e) {
            e.getMessage();
            return null;
        } finally {
            try {
                // Runs on success, timeout and interrupt alike; errors from unbinding, such as a
                // service that was never bound, are caught and discarded.
                context.unbindService(connection);
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    public void setListener(String listener) {
        this.listener = listener;
    }

    public void setValue(ShakeConfig value) {
        this.value = value;
    }

    public void setListener(AdMaterial listener) {
        this.listener = listener;
    }

    public void setPayload(PayloadSource payload) {
        this.payload = payload;
    }

    public void setBinder(String binder) {
        this.binder = binder;
    }

    public void setListener(ArrayList listener) {
        this.listener = listener;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setBinder(ArrayList binder) {
        this.binder = binder;
    }

    public void setPayload(ArrayList payload) {
        this.payload = payload;
    }

    public void setValue(ArrayList value) {
        this.value = value;
    }

    public void setBinder(PayloadSource binder) {
        this.binder = binder;
    }
}
