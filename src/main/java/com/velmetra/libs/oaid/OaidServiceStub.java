/*
 * Turns a raw binder into an OaidInterface, following the usual AIDL stub pattern.
 */
package com.velmetra.libs.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OaidServiceStub extends Binder implements OaidInterface {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Null stays null; a same-process implementation registered under the descriptor is returned
     * directly, and any other binder, remote or of another type, is wrapped in a new proxy.
     */
    public static OaidInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService");
            if (localInterface != null) {
                if (localInterface instanceof OaidInterface) {
                    return (OaidInterface)localInterface;
                }
            }

            OaidServiceProxy proxy = new OaidServiceProxy();
            proxy.remoteBinder = iBinder;
            return proxy;
        }
    }
}
