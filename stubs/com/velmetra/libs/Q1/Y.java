// Stand-in for the CSJ/GroMore SDK's feed ad, obfuscated name (outside code, not rebuilt).
package com.velmetra.libs.Q1;

import android.view.View;

import com.velmetra.libs.ad.ExpressInteractionListener;

public interface Y extends P {
    com.velmetra.libs.a2.d getMediationManager();

    View getExpressAdView();

    void render();

    void setExpressInteractionListener(ExpressInteractionListener listener);
}
