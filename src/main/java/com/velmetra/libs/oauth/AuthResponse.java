/*
 * Adds an untyped data field to AuthResult; callers must cast it before use.
 */
package com.velmetra.libs.oauth;

/** A successful authorisation; data is the result JSONObject. */
public class AuthResponse extends AuthResult {
    public Object data;
}
