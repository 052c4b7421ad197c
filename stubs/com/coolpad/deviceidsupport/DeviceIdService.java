// Stand-in for Coolpad's device-id service (a phone maker's system app, not rebuilt): its binder
// answers IDeviceIdManager transaction 2 (the OAID for the asking package) with the id it holds.
package com.coolpad.deviceidsupport;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class DeviceIdService extends Service {
    public static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 2) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                data.readString();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
    }
}
