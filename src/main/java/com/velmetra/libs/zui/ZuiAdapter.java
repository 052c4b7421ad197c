package com.velmetra.libs.zui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.velmetra.libs.utils.ContextStringProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Lenovo/ZUK (ZUI) device-id reader: binds the deviceid service, asks isSupport (code 3) and then
 * getOAID (code 1) over its IDeviceidInterface binder. Null when the service is absent or silent.
 */
public final class ZuiAdapter implements ContextStringProvider, ServiceConnection {
    public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    public boolean bound;
    public boolean available;
    public volatile IBinder service;
    public final CountDownLatch connected = new CountDownLatch(1);

    @Override
    public String provide(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (!bound || !connected.await(3, TimeUnit.SECONDS) || service == null) {
                return null;
            }
            available = (Boolean) call(3);
            return available ? (String) call(1) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (bound) {
                context.unbindService(this);
                bound = false;
            }
        }
    }

    // isSupport (3) answers a Boolean, getOAID (1) a String.
    private Object call(int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            service.transact(code, data, reply, 0);
            reply.readException();
            return code == 3 ? reply.readInt() != 0 : reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder;
        connected.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
