// Stand-in for the Lenovo/ZUK (ZUI) device-id service (a phone maker's system app, not rebuilt):
// IDeviceidInterface transaction 3 answers isSupport (1 while it holds an id), 1 the id it holds.
package com.zui.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class DeviceidService extends Service {
    public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 1 && code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString(id);
                } else {
                    reply.writeInt(id != null ? 1 : 0);
                }
                return true;
            }
        };
    }
}
