/*
 * Binder interface type for the vendor device ID service.
 */
package com.velmetra.libs.samsungid;

import android.os.IInterface;

public interface IDeviceIdService extends IInterface {
}
