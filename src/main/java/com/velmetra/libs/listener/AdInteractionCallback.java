/*
 * Listener for an ad being exposed, clicked, closed or failing to render; only the render failure
 * carries an error code.
 */
package com.velmetra.libs.listener;

public interface AdInteractionCallback {
    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onAdRenderFailed(int code);
}
