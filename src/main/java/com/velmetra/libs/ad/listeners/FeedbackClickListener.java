/*
 * Posts a click event name to the CallbackHub singleton: kind 0 posts "feedBackClick", kind 1
 * posts "adClick" and any other kind posts nothing. The clicked view is never read.
 */
package com.velmetra.libs.ad.listeners;

import android.view.View;

import com.velmetra.libs.ad3.CallbackHub;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;

    public FeedbackClickListener(int kind) {
        this.kind = kind;
    }


    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: handleFeedbackView(view); break;
            case 1: handleAdView(view);
        }
    }

    private void handleFeedbackView(View view) {
        CallbackHub.getInstance().post("feedBackClick");
    }

    private void handleAdView(View view) {
        CallbackHub.getInstance().post("adClick");
    }
}
