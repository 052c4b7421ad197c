/*
 * On success, stores the id in the static OaidHelper.lastId and logs it. On error, logs only the
 * exception text, so lastId keeps whatever value it had before.
 */
package com.velmetra.libs.monitor;

import android.app.Application;

import com.velmetra.libs.oaid2.OaidHelper;
import com.velmetra.libs.oaid2.OaidListener;

/**
 * Receives the maker's OAID for OaidHelper.init. Kind 8 keeps it in OaidHelper.lastId.
 */
public final class OaidMonitor implements OaidListener {
    public Application application;

    public OaidMonitor(int kind) {
    }

    @Override
    public void onSuccess(String oaid) {
        OaidHelper.lastId = oaid;
        OaidHelper.logOaid(oaid);
    }

    @Override
    public void onError(Exception e) {
        OaidHelper.logOaid(String.valueOf(e));
    }
}
