/*
 * Client proxy for a vendor device ID binder service. getDeviceId sends transaction 1, carrying
 * only the interface token, and returns the reply string. Both parcels are recycled in finally,
 * even when transact or readException throws.
 */
package com.velmetra.libs.samsungid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy implements IDeviceIdService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // readException surfaces any exception from the service as a RemoteException or
            // runtime exception before the reply string is read.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
