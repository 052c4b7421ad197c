/*
 * Callback interface that receives one result as a String.
 */
package com.velmetra.libs.ad3;

public interface ResultListener {
    void onResult(String result);
}
