/*
 * Callback that receives an HTTP status code, the body text and a success flag.
 */
package com.velmetra.libs.core;

public interface ResponseCallback {
    void onResponse(int code, String data, boolean success);
}
