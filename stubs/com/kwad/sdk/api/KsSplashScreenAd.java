// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd (outside code, not rebuilt): getView hands
// out the ad view and plays show start, click and show end on the main looper.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }

    private final int ecpm;
    private boolean shown;

    KsSplashScreenAd(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        shown = true;
        View view = new View(context);
        if (listener != null) {
            // These fire once the view is made, even unattached; the Kuaishou SDK reports them as
            // the ad shows and is tapped.
            KsAdSDK.post(() -> {
                listener.onAdShowStart();
                listener.onAdClicked();
                listener.onAdShowEnd();
            });
        }
        return view;
    }
}
