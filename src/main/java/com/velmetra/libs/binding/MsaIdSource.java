/*
 * Reads the OAID from a bound MSA service binder by sending a fixed descriptor and transaction
 * code. The constructor argument is not stored.
 */
package com.velmetra.libs.binding;

import android.os.IBinder;
import android.os.RemoteException;

import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.identity.BinderHelper;
import com.velmetra.libs.identity.IdentifierSource;

/**
 * Kind 1 reads the OAID from the MSA service (com.mdid.msa): transaction 3 of
 * com.bun.lib.MsaIdInterface answers it as a string.
 */
public final class MsaIdSource implements IdentifierSource {
    public static final String MSA_DESCRIPTOR = "com.bun.lib.MsaIdInterface";
    public static final int MSA_GET_OAID = 3;

    public MsaIdSource(int kind) {
    }

    @Override
    public String getIdentifier(IBinder binder) throws RemoteException {
        // BinderHelper carries the interface descriptor and transaction code, and
        // RewardDialogHandler makes the call. A RemoteException reaches the caller, which
        // ServiceConnector reports as an error.
        return new RewardDialogHandler(new BinderHelper(MSA_DESCRIPTOR, MSA_GET_OAID)).getIdentifier(binder);
    }
}
