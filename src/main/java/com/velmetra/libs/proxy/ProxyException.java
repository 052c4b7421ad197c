/*
 * Checked exception that always carries both a message and the underlying cause.
 */
package com.velmetra.libs.proxy;

public class ProxyException extends Exception {
    public ProxyException(String message, Throwable cause) {
        super(message, cause);
    }
}
