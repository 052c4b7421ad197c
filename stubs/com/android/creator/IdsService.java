// Stand-in for the com.android.creator id service (bound by action "android.service.action.msa";
// a phone maker's system app, not rebuilt): answers IdsSupplier transaction 3 (the OAID) with the
// id it holds.
package com.android.creator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mdid.msa.service.MsaIdService;

public class IdsService extends Service {
    public static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
    public volatile String id;

    @Override
    public IBinder onBind(Intent intent) {
        return MsaIdService.idBinder(DESCRIPTOR, 3, () -> id);
    }
}
