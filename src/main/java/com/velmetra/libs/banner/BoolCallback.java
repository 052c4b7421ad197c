/*
 * Single-method callback that takes a boolean.
 */
package com.velmetra.libs.banner;

public interface BoolCallback {
    void accept(boolean value);
}
