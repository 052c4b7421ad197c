/*
 * Mutable error pair; getErrorMessage returns the field as it is, which is null when it was never
 * set.
 */
package com.velmetra.libs.oauth;

public class AuthResult {
    public int errorCode;
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
