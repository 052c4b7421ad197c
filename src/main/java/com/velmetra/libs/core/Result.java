/*
 * Holds either a success value or a Failure wrapper in one untyped field and tells the two apart
 * with an instanceof test. toString prints a failure as its own Failure(...) text and anything
 * else as Success(...). Equality and hashing follow the held value, and a null value hashes to
 * zero.
 */
package com.velmetra.libs.core;

import java.io.Serializable;

import com.velmetra.libs.utils.FileUtils;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        Object value = this.value;
        if (value instanceof Failure) {
            return value.toString();
        }
        StringBuilder sb = new StringBuilder("Success(");
        sb.append(value);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        if (value == null) {
            return 0;
        }
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Result) || !FileUtils.areEqual(this.value, ((Result) obj).value)) {
            return false;
        }
        return true;
    }

    /**
     * Takes the raw stored value rather than a Result. For example, passing new Failure(e) returns
     * e, while passing a plain string or null returns null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
