/*
 * Common interface for this package's binder proxy and stub, built on Android's IInterface
 * contract.
 */
package com.velmetra.libs.aidl;

import android.os.IInterface;

public interface AidlInterface extends IInterface {
}
