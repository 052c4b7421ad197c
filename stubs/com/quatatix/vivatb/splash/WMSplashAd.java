// Stand-in for the mediation SDK's WMSplashAd (outside code, not rebuilt): loads a splash for its request
// and shows it into the container given; it closes when tapped or after its countdown (5 s).
// Answers go to the listener on the main looper.
package com.quatatix.vivatb.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.models.AdInfo;

public class WMSplashAd {
    private static final long COUNTDOWN_MS = 5000;

    private final Activity activity;
    private final WMAdSession session;
    private final WMSplashAdListener listener;
    private TextView splashView;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.session = new WMAdSession(request);
        this.listener = listener;
    }

    public void loadAdAndShow(final ViewGroup container) {
        final String placementId = session.getPlacementId();
        final WindMillError error = session.load();
        WMAdSession.post(() -> {
            if (error != null) {
                if (listener != null) listener.onSplashAdFailToLoad(error, placementId);
                return;
            }
            if (listener != null) listener.onSplashAdSuccessLoad(placementId);
            final AdInfo info = session.takeForShow();
            if (container == null || activity == null || info == null) {
                if (listener != null) listener.onSplashAdFailToPresent(WindMillError.ERROR_AD_NOT_READY, placementId);
                return;
            }
            // The splash is a plain full-size TextView holding the AdInfo text, unlike the public
            // SDK, which draws the network's own splash creative into the container.
            splashView = new TextView(activity);
            splashView.setGravity(Gravity.CENTER);
            splashView.setText(info.toString());
            splashView.setOnClickListener(v -> {
                if (listener != null) listener.onSplashAdClicked(info);
                close(container, info);
            });
            container.removeAllViews();
            container.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onSplashAdSuccessPresent(info);
            WindMillAd.sharedAds().getHandler().postDelayed(() -> close(container, info), COUNTDOWN_MS);
        });
    }

    private void close(ViewGroup container, AdInfo info) {
        if (splashView == null) {
            return;
        }
        container.removeView(splashView);
        splashView = null;
        if (listener != null) listener.onSplashClosed(info, null);
    }

    public String getLoadFailMessages() {
        return session.getLoadFailMessages();
    }
}
