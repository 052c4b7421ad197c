/*
 * Abstract local binder base for the OpenID interface, with a transaction constant.
 */
package com.velmetra.libs.openid;

import android.os.Binder;

public abstract class OpenIdStub extends Binder implements IOpenId {
    public static final int TRANSACTION_ID = 0;
}
