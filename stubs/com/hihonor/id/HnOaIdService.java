// Stand-in for Honor's OAID service (com.hihonor.id, bound by action com.hihonor.id.HnOaIdService;
// a phone maker's system app, not rebuilt): IOAIDService transaction 2 takes a callback binder and
// answers it at once with IOAIDCallBack transaction 2 (int retCode, String oaid): 0 and the id it
// holds, or -1 when it holds none.
package com.hihonor.id;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class HnOaIdService extends Service {
    public static final String DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDService";
    public static final String CALLBACK_DESCRIPTOR = "com.hihonor.cloudservice.oaid.IOAIDCallBack";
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
                IBinder callback = data.readStrongBinder();
                Parcel answer = Parcel.obtain();
                Parcel answerReply = Parcel.obtain();
                try {
                    answer.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                    answer.writeInt(id == null ? -1 : 0);
                    answer.writeString(id);
                    callback.transact(2, answer, answerReply, 0);
                } finally {
                    answer.recycle();
                    answerReply.recycle();
                }
                reply.writeNoException();
                return true;
            }
        };
    }
}
