// Stand-in for the HeyTap OpenID service (OPPO/OnePlus/realme system app, not rebuilt): IOpenID
// transaction 1 (package, signature SHA-1, kind) answers the id it holds for the kind "OUID", null
// for any other kind.
package com.heytap.openid;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class IdentifyService extends Service {
    public static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface(DESCRIPTOR);
                data.readString(); // package
                data.readString(); // signature
                String kind = data.readString();
                reply.writeNoException();
                reply.writeString("OUID".equals(kind) ? id : null);
                return true;
            }
        };
    }
}
