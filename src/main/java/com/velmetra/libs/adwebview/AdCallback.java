/*
 * Callback with a single no-argument method, onComplete.
 */
package com.velmetra.libs.adwebview;

/** Told when a load has completed. */
public interface AdCallback {
    void onComplete();
}
