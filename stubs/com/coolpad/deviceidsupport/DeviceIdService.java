// Stand-in for Coolpad's device-id service (a phone maker's system app, not rebuilt): its binder
// answers IDeviceIdManager transaction 2 (the OAID; the asking package is not
// checked) with the id it holds.
package com.coolpad.deviceidsupport;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mdid.msa.service.MsaIdService;

public class DeviceIdService extends Service {
    public static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return MsaIdService.idBinder(DESCRIPTOR, 2, () -> id);
    }
}
