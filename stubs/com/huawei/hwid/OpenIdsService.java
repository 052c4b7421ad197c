// Stand-in for Huawei's open-device-identifier service (com.huawei.hwid, bound by action
// com.uodis.opendevice.OPENIDS_SERVICE; a phone maker's system app, not rebuilt):
// OpenDeviceIdentifierService transaction 1 answers the id it holds, 2 whether ad tracking is
// limited.
package com.huawei.hwid;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OpenIdsService extends Service {
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    public volatile String id;
    public volatile boolean limitAdTracking;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 1 && code != 2) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString(id);
                } else {
                    reply.writeInt(limitAdTracking ? 1 : 0);
                }
                return true;
            }
        };
    }
}
