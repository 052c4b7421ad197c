// Stand-in for Samsung's device-id service (a phone maker's system app, not rebuilt): its binder
// answers IDeviceIdService transaction 1 (the OAID) with the id it holds.
package com.samsung.android.deviceidservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mdid.msa.service.MsaIdService;

public class DeviceIdService extends Service {
    public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return MsaIdService.idBinder(DESCRIPTOR, 1, () -> id);
    }
}
