/*
 * Binder interface type for the OpenID service, implemented by OpenIdProxy.
 */
package com.velmetra.libs.openid;

import android.os.IInterface;

public interface IOpenId extends IInterface {
}
