/*
 * Task whose run fetches an object from a static lookup and, when one exists, passes it a boolean
 * derived from an optional function, then calls getImsi on the service registered as
 * device_info_new.
 */
package com.velmetra.libs.dialog;

import android.util.SparseArray;

import com.byazt.bwm.sp;
import com.byazt.dk.uj;
import com.byazt.yxi.ve;

import java.util.function.Function;

public final class DeviceInfoTask extends sp {
    @Override
    public void run() {
        uj deviceInfo = com.byazt.dk.u.uj();
        // A null lookup skips the whole run, including the service call.
        if (deviceInfo != null) {
            Function<SparseArray<Object>, Object> function = com.byazt.omf.x.m().nb();
            // Without the function the boolean step is skipped, but getImsi is still called.
            if (function != null) {
                deviceInfo.c(ve.tt(function).booleanValue(1));
            }
            com.byazt.dna.u deviceInfoService = (com.byazt.dna.u) com.byazt.ut.uj.getService("device_info_new");
            deviceInfoService.getImsi(null);
        }
    }

    public DeviceInfoTask(String name) {
        super(name);
    }
}
