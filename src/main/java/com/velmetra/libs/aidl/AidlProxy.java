/*
 * Client-side wrapper that returns whatever binder is stored in its public remote field.
 */
package com.velmetra.libs.aidl;

import android.os.IBinder;

public final class AidlProxy implements AidlInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
