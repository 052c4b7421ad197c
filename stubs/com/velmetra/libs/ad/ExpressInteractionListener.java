// Stand-in for the CSJ/GroMore SDK's express ad interaction listener (outside code, not rebuilt).
package com.velmetra.libs.ad;

import android.view.View;

public interface ExpressInteractionListener {
    void onAdShow(View view);

    void onAdClicked(View view);

    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(View view, String message, int code);
}
