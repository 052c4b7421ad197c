// Stand-in for the com.android.creator id service (bound by action "android.service.action.msa";
// a phone maker's system app, not rebuilt): answers IdsSupplier transaction 3 (the OAID) with the
// id it holds.
package com.android.creator;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class IdsService extends Service {
    public static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 3) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        };
    }
}
