/*
 * Completion callback that receives a status code, a message and a success flag in one call.
 */
package com.velmetra.libs.net;

public interface RequestCallback {
    void onComplete(int code, String msg, boolean success);
}
