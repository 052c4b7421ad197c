// Stand-in for the MSA id service (com.mdid.msa, a phone maker's system app, not rebuilt): its
// binder answers MsaIdInterface transaction 3 (the OAID) with the id it holds.
package com.mdid.msa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class MsaIdService extends Service {
    public static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";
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
