/*
 * Process-wide shared state for the OpenID binding, built once when the class loads. It starts
 * with no service, package or signature, a fresh lock object, and a connection handler that is
 * tied to this same state.
 */
package com.velmetra.libs.openid;

import com.velmetra.libs.adapter.AdapterHandler;
import com.velmetra.libs.share.SharedState;

public abstract class OpenIdHolder {

    public static final SharedState shared;

    static {
        SharedState state = new SharedState();
        state.service = null;
        state.packageName = null;
        state.signature = null;
        state.lock = new Object();
        state.connection = new AdapterHandler(1, state);
        shared = state;
    }
}
