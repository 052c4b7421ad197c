/*
 * Declares a single callback that maps one string value to another.
 */
package com.velmetra.libs.async;

public interface ValueListener {
    String transform(String value);
}
