package com.velmetra.libs.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.velmetra.libs.shape.OaidProvider;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Callback handed to the Honor OAID service. The service answers with transaction 2
 * (int retCode, String oaid); retCode 0 stores the id in shape.OaidProvider.oaid.
 */
public class OaidCallbackStub extends Binder implements IInterface {
    public static final int TRANSACTION_ON_RESULT = 2;
    public final CountDownLatch answered = new CountDownLatch(1);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_ON_RESULT) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        int retCode = data.readInt();
        String id = data.readString();
        if (retCode == 0 && id != null) {
            OaidProvider.oaid = id;
        }
        if (reply != null) {
            reply.writeNoException();
        }
        answered.countDown();
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Waits up to five seconds for the service's answer.
    public void await() throws InterruptedException {
        answered.await(5, TimeUnit.SECONDS);
    }
}
