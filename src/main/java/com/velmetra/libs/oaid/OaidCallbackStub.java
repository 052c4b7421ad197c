/*
 * Binder that handles one transaction code itself and passes every other code to Binder's default
 * handling. For its code it checks the interface token, reads an int and then a string in that
 * order, and returns true so the caller sees the call as handled.
 */
package com.velmetra.libs.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.velmetra.libs.shape.OaidProvider;

/**
 * Callback handed to the Honor OAID service. The service answers with transaction 2
 * (int retCode, String oaid); retCode 0 stores the id in shape.OaidProvider.oaid.
 */
public class OaidCallbackStub extends Binder implements IInterface {
    public static final int TRANSACTION_ON_RESULT = 2;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_ON_RESULT) {
            return super.onTransact(code, data, reply, flags);
        }
        // The interface token is checked before any payload is read, and the reads must follow the
        // sender's write order: int first, then string.
        data.enforceInterface(getInterfaceDescriptor());
        int retCode = data.readInt();
        String id = data.readString();
        // A nonzero code or a null id leaves the stored id unchanged.
        if (retCode == 0 && id != null) {
            OaidProvider.oaid = id;
        }
        // reply is null for one-way calls, so the no-exception marker is written only when the
        // caller expects a reply.
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
