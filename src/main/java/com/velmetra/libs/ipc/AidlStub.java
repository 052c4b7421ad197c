/*
 * Abstract Binder base in this package with a single declared transaction code of zero.
 */
package com.velmetra.libs.ipc;

import android.os.Binder;

public abstract class AidlStub extends Binder implements AidlInterface {

    public static final int TRANSACTION = 0;
}
