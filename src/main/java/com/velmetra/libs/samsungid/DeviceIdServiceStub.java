/*
 * Converts an IBinder into an IDeviceIdService. A null binder yields null. A binder that has a
 * local interface registered under the service descriptor is returned as it is. Any other binder
 * is wrapped in a new DeviceIdServiceProxy with its remote field set.
 */
package com.velmetra.libs.samsungid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class DeviceIdServiceStub extends Binder implements IDeviceIdService {
    public static final int TRANSACTION_ID = 0;

    public static IDeviceIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A non-null local interface means the service lives in this process, so calls can skip
        // Parcel marshaling.
        IInterface iin = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
        if (iin != null && iin instanceof IDeviceIdService) {
            return (IDeviceIdService) iin;
        }
        DeviceIdServiceProxy deviceIdServiceProxy = new DeviceIdServiceProxy();
        deviceIdServiceProxy.remote = binder;
        return deviceIdServiceProxy;
    }
}
