/*
 * Callback for an authorization outcome; both paths carry the result.
 */
package com.velmetra.libs.callback;

import com.velmetra.libs.oauth.AuthResult;

public interface AuthCallback {
    void onSuccess(AuthResult result);

    void onFailure(AuthResult result);
}
