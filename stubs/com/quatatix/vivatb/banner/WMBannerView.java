// Stand-in for the mediation SDK's WMBannerView (outside code, not rebuilt): a banner that loads for its
// request, draws its ad once loaded and tells it is shown when the app puts it on screen (attached to a
// window); a click on it is the ad's click, destroy closes it. Answers go to the listener on the main looper.
package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.models.AdInfo;

public class WMBannerView extends FrameLayout {
    private WMAdSession session;
    private WMBannerAdListener listener;
    private AdInfo shownInfo;
    private boolean autoAnimation;

    public WMBannerView(Activity activity) {
        super(activity);
        setOnClickListener(v -> {
            final AdInfo info = shownInfo;
            if (info != null) {
                WMAdSession.post(() -> {
                    if (listener != null) listener.onAdClicked(info);
                });
            }
        });
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    public void setAdListener(WMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMBannerAdRequest request) {
        session = new WMAdSession(request);
        final String placementId = session.getPlacementId();
        final WindMillError error = session.load();
        removeAllViews();
        shownInfo = null;
        if (error == null) {
            TextView ad = new TextView(getContext());
            ad.setGravity(Gravity.CENTER);
            ad.setText(session.getAdInfo().toString());
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        WMAdSession.post(() -> {
            if (listener == null) return;
            if (error == null) listener.onAdLoadSuccess(placementId);
            else listener.onAdLoadError(error, placementId);
        });
        if (error == null && isAttachedToWindow()) {
            reportShown();
        }
    }

    public boolean isReady() {
        return session != null && session.isReady();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        final AdInfo info = session != null ? session.takeForShow() : null;
        if (info == null) {
            return;
        }
        shownInfo = info;
        if (autoAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
        WMAdSession.post(() -> {
            if (listener != null) listener.onAdShown(info);
        });
    }

    public String getLoadFailMessages() {
        return session != null ? session.getLoadFailMessages() : "[]";
    }

    public void destroy() {
        final AdInfo info = shownInfo;
        final WMBannerAdListener l = listener;
        shownInfo = null;
        if (session != null) {
            session.destroy();
        }
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (info != null && l != null) {
            WMAdSession.post(() -> l.onAdClosed(info));
        }
        listener = null;
    }
}
