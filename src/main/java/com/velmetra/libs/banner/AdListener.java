/*
 * Failure callback that every ad load listener shares.
 */
package com.velmetra.libs.banner;

public interface AdListener {
    void onAdFailed(int code);
}
