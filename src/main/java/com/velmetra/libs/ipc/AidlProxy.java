/*
 * Proxy that exposes the binder held in its public remote field as its IInterface binder.
 */
package com.velmetra.libs.ipc;

import android.os.IBinder;

public final class AidlProxy implements AidlInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
