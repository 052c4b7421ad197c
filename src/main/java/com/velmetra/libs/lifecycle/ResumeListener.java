/*
 * Callback with a single onResume notification that takes no arguments and returns nothing.
 */
package com.velmetra.libs.lifecycle;

public interface ResumeListener {
    void onResume();
}
