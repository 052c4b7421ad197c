/*
 * Wraps a throwable so a Result can hold it and tell the failure case apart from a success value.
 * Equality and hashing both go through the wrapped throwable, so two wrappers around the same
 * exception object compare equal and hash alike.
 */
package com.velmetra.libs.core;

import java.io.Serializable;

import com.velmetra.libs.utils.FileUtils;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        // Runs a null check on the argument first, since hashCode below calls the exception
        // directly with no null test of its own.
        FileUtils.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Failure(");
        sb.append(this.exception);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Failure) || !FileUtils.areEqual(this.exception, ((Failure) obj).exception)) {
            return false;
        }
        return true;
    }
}
