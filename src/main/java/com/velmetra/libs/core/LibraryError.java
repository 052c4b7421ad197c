/*
 * Unchecked Error subtype that carries a message and, in one constructor, an underlying cause.
 */
package com.velmetra.libs.core;

public final class LibraryError extends Error {
    public LibraryError(String message) {
        super(message);
    }

    public LibraryError(String message, Throwable cause) {
        super(message, cause);
    }
}
