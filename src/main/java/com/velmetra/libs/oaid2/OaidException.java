/*
 * Unchecked exception for identifier lookup failures, built from either a message or a cause.
 */
package com.velmetra.libs.oaid2;

public final class OaidException extends RuntimeException {
    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
