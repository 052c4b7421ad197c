/*
 * Unchecked exception for library failures, built with no arguments, with a message, or with a
 * message and a cause.
 */
package com.velmetra.libs.core;

public final class LibraryRuntimeException extends RuntimeException {

    public LibraryRuntimeException() {
    }

    public LibraryRuntimeException(String message) {
        super(message);
    }

    public LibraryRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
