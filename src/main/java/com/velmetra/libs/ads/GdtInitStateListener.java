/*
 * Receives the start result of the GDT SDK when initAllSdks starts it, and only logs it: a trace
 * line on success, or the process id and exception message on failure.
 */
package com.velmetra.libs.ads;

import android.util.Log;

import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtInitStateListener implements GDTAdSdk.OnStartListener {
    @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
    public final void onStartSuccess() {
        AdTraceUtil.logTrace(DeviceUtils.newStringBuilder("___"), "___HJManager_Init_Gdt_onStartSuccess");
    }

    @Override // com.qq.e.comm.managers.GDTAdSdk.OnStartListener
    public final void onStartFailed(Exception exc) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Init_Gdt_onStartFailed=");
        // If getMessage() returns null, StringBuilder.append writes "null".
        Log.d("HJ######TAG", sb.append(exc.getMessage()).toString());
    }
}
