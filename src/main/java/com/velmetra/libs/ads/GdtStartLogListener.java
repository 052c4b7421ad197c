/*
 * Logs a fixed info line for the success or failure of a GDT restart made by
 * AdsManager.reloadGdtChannel; the failure's exception is not logged.
 */
package com.velmetra.libs.ads;

import com.velmetra.libs.ad.DeviceUtils2;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStartLogListener implements GDTAdSdk.OnStartListener {
    @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
    public void onStartSuccess() {
        DeviceUtils2.logInfo("#############gdt onSuccess");
    }

    @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
    public void onStartFailed(Exception e) {
        DeviceUtils2.logInfo("#############gdt onFail");
    }
}
