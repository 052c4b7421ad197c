/*
 * Single-method contract: given the binder of a connected service, return its identifier string,
 * or throw RemoteException when the remote call fails.
 */
package com.velmetra.libs.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads a device identifier from a bound vendor service.
 */
public interface IdentifierSource {
    String getIdentifier(IBinder binder) throws RemoteException;
}
