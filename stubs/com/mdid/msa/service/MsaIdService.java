// Stand-in for the MSA id service (com.mdid.msa, a phone maker's system app, not rebuilt): its
// binder answers MsaIdInterface transaction 3 (the OAID) with the id it holds. The other makers'
// services that answer one transaction with their id hand on to idBinder.
package com.mdid.msa.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Supplier;

public class MsaIdService extends Service {
    public static final String DESCRIPTOR = "com.bun.lib.MsaIdInterface";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return idBinder(DESCRIPTOR, 3, () -> id);
    }

    /** A binder that answers the transaction (interface descriptor checked) with the id given at that time. */
    public static IBinder idBinder(final String descriptor, final int transaction, final Supplier<String> id) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != transaction) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(descriptor);
                reply.writeNoException();
                reply.writeString(id.get());
                return true;
            }
        };
    }
}
