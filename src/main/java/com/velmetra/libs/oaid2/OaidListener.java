/*
 * Callback that receives either the resolved identifier string or the exception that stopped the
 * lookup.
 */
package com.velmetra.libs.oaid2;

public interface OaidListener {
    void onSuccess(String oaid);

    void onError(Exception e);
}
