/*
 * Client side of the OAID service, marshaling calls into parcels sent over the remote binder.
 */
package com.velmetra.libs.oaid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final public class OaidServiceProxy implements OaidInterface {

    public IBinder remoteBinder;

    /**
     * Sends transaction 2 synchronously with flag 0; readException rethrows any remote error, and
     * finally recycles both parcels even on failure.
     */
    public final void registerCallback(OaidCallbackStub oaidCallbackStub) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
            data.writeStrongBinder(oaidCallbackStub);
            remoteBinder.transact(2, data, reply, 0);

            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }

    }

    @Override
    public final IBinder asBinder() {
        return remoteBinder;
    }
}
