/*
 * Handler that, in mode 0, answers message 11 by querying one vendor ID through
 * OaidInfo.vendorSupplier, storing the result in OaidInfo and passing it to callbacks. Afterwards
 * it wakes one thread waiting on OaidInfo.lock, whatever the query returned. Any other mode falls
 * back to the default Handler behaviour.
 */
package com.velmetra.libs.vendorid;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class IdResultHandler extends Handler {
    public final int mode;

    public IdResultHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                // The id type and app id arrive in the message Bundle. Messages with any other
                // code are ignored without notifying the lock.
                if (message.what == 11) {
                    int type = message.getData().getInt("type");
                    try {
                        String queryProviderValue = OaidInfo.vendorSupplier.queryProviderValue(type, message.getData().getString("appid"));
                        // Type 0 stores even a null result. Types 1 and 2 keep the old value when
                        // the result is null but still report the current one; for example, a null
                        // VAID reply reports the previous VAID with code 9. Other types store
                        // nothing and notify no callback.
                        if (type == 0) {
                            OaidInfo.oaid = queryProviderValue;
                            OaidInfo.notifyCallbacks(8, queryProviderValue);
                        } else if (type != 1) {
                            if (type == 2) {
                                if (queryProviderValue != null) {
                                    OaidInfo.aaid = queryProviderValue;
                                }
                                OaidInfo.notifyCallbacks(10, OaidInfo.aaid);
                            }
                        } else {
                            if (queryProviderValue != null) {
                                OaidInfo.vaid = queryProviderValue;
                            }
                            OaidInfo.notifyCallbacks(9, OaidInfo.vaid);
                        }
                    } catch (Exception e) {
                    }
                    // The notify runs even when the query throws, because the empty catch falls
                    // through, so a thread waiting on the lock is not left blocked by a failed
                    // query.
                    Object lock = OaidInfo.lock;
                    synchronized (lock) {
                        lock.notify();
                    }
                    return;
                }
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
