/*
 * Checked exception for cache failures, with or without a cause.
 */
package com.velmetra.libs.cache;

public class CacheException extends Exception {

    public CacheException(String message) {
        super(message);
    }

    public CacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
