/*
 * Reads a string identifier from a bound service with one synchronous binder transaction.
 */
package com.velmetra.libs.identity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * One vendor identifier call: the service's interface descriptor and the transaction code that
 * answers the identifier as a string.
 */
public class BinderHelper {
    public final String descriptor;
    public final int code;

    public BinderHelper(String descriptor, int code) {
        this.descriptor = descriptor;
        this.code = code;
    }

    public static String readIdentifier(BinderHelper helper, IBinder binder) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(helper.descriptor);
            // Flags 0 make the call block until the reply arrives, and readException then rethrows
            // any exception that the service wrote.
            binder.transact(helper.code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are taken from the shared pool and go back in finally, even when the
            // transaction throws.
            reply.recycle();
            data.recycle();
        }
    }
}
