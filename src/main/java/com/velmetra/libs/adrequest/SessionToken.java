/*
 * Single-string holder for a token, null until set.
 */
package com.velmetra.libs.adrequest;

public final class SessionToken {
    public String token;

    public final void setToken(String token) {
        this.token = token;
    }
}
