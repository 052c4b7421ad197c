package com.velmetra.libs.impression;

import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.net.RequestCallback;

/**
 * Told when an impression has been reported. Kind 8: the creative of an AdWebViewImpl was seen, so
 * its host tells the listeners the ad was shown.
 */
public final class ImpressionCallback implements RequestCallback {
    public final int kind;
    public final Object target;

    public ImpressionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(int code, String msg, boolean success) {
        if (kind == 8) {
            AdHostView host = ((AdWebViewImpl) target).adHost;
            if (host != null) {
                host.onImpression();
            }
        }
    }
}
