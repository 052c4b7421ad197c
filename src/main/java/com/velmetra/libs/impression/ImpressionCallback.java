/*
 * Request callback that ignores the code, message and success flag it receives and only forwards
 * to the ad host of the web view it was built with.
 */
package com.velmetra.libs.impression;

import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.net.RequestCallback;

/**
 * Told when an impression has been reported (kind 8): the creative of an AdWebViewImpl was seen,
 * so its host tells the listeners the ad was shown.
 */
public final class ImpressionCallback implements RequestCallback {
    public final AdWebViewImpl target;

    public ImpressionCallback(int kind, AdWebViewImpl target) {
        this.target = target;
    }

    @Override
    public void onComplete(int code, String msg, boolean success) {
        // The host is read when the request completes, not when the callback is built, so a host
        // attached or cleared in between is what counts; with no host the notice is dropped.
        AdHostView host = target.adHost;
        if (host != null) {
            host.onImpression();
        }
    }
}
