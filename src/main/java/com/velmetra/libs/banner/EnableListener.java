/*
 * Callback that switches something on or off.
 */
package com.velmetra.libs.banner;

public interface EnableListener {
    void setEnabled(boolean enable);
}
