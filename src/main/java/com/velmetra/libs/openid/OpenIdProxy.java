/*
 * Client-side proxy for the OpenID binder. getOuid writes the interface token, package name,
 * signature hash and the literal id kind "OUID" into a Parcel, sends transaction 1 to the remote
 * binder and returns the reply string.
 */
package com.velmetra.libs.openid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class OpenIdProxy implements IOpenId {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final String getOuid(String pkg, String signaturedHashStr) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(pkg);
            data.writeString(signaturedHashStr);
            data.writeString("OUID");
            // Flag 0 makes this a blocking two-way call. readException rethrows a remote failure
            // before the string is read, and the finally block recycles both parcels in either
            // case.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
