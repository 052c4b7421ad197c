/*
 * Runs the life of one full-screen style ad inside a FrameLayout. loadAd checks the AdParams and
 * starts AdFetcher; onAdLoaded binds the ActionRouter to an AdWebViewImpl and notifies listeners,
 * and finishRender reports caching once. attachTo and the countdown helpers place the creative and
 * its skip, close and sound controls. Exposure polling reports the impression after 500 ms of
 * visibility, the reward path pays adContent at most once, and dispose stops timers, tracking and
 * playback, detaches and sends onAdClosed. Listeners are always called over a copy of the list, so
 * one may unregister during its callback.
 */
package com.velmetra.libs.adwebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatatix.octopus.R;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.AdFetcher;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.ad3.ExposureListener;
import com.velmetra.libs.ad3.ExposureState;
import com.velmetra.libs.ad3.ExposureTask;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.MediaSource;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adrequest.DeviceMetrics;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.PendingSet;
import com.velmetra.libs.banner.FullScreenAdListener;
import com.velmetra.libs.banner.MediaProgressTracker;
import com.velmetra.libs.banner.RewardInfo;
import com.velmetra.libs.banner.RewardVideoListener;
import com.velmetra.libs.bidding.BidReporter;
import com.velmetra.libs.dialog.ActionClickListener;
import com.velmetra.libs.impression.ImpressionCallback;
import com.velmetra.libs.player.ReportListener;
import com.velmetra.libs.timer.CountdownTimer;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.util.AppUtils;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Host of one splash, interstitial, full-screen or reward ad: loads it through AdFetcher, binds it to
 * an AdWebViewImpl, runs its countdowns and tells the listeners. state: 0 idle, 1 loading, 2 loaded,
 * 3 closed.
 */
public class AdHostView extends FrameLayout implements MediaSource, ExposureListener {
    /** longest countdown, in seconds */
    public static int limit = 60;
    /** countdown when the ad sets none, in seconds */
    public static int defaultDuration = 5;

    /**
     * The request carries the placement id and media type, so getMediaType and isReady read it.
     */
    public final AdParams request;
    public final AdFetcher fetcher;
    /**
     * A callback may add or remove listeners, since each loop works on a copy.
     */
    public final ArrayList<FullScreenAdListener> listeners = new ArrayList<>();
    public final Dispatcher dispatcher = new Dispatcher();
    /** reward listener of a reward ad */
    public RewardVideoListener adContent;
    public ActionRouter router;
    public AdWebViewImpl webView;
    public BidReporter bidReporter;
    public View loadingView;
    public ImageView voiceButton;
    public ViewGroup splashParent;
    public ExposureState exposure;
    public CountdownTimer closeTimer;
    public CountdownTimer rewardTimer;
    public AlertDialog closeDialog;
    public int state;
    /**
     * Set by onAdLoaded; isAdValid measures the ad's age from it in milliseconds.
     */
    public long loadTime;
    /**
     * Grows by 250 for each visible poll and drops to 0 on any hidden one.
     */
    public long visibleMillis;
    public boolean loaded;
    public boolean ready;
    /**
     * Makes finishRender report onAdCacheLoaded only once.
     */
    public boolean cached;
    public boolean shown;
    public boolean hasImageCreative;
    public boolean opensNativeBrowser;
    public boolean closing;
    public boolean destroyed;
    /**
     * rewardEligible is set by startRewardTimer, rewardGranted by grantReward, and rewarded keeps
     * onRewarded to a single call.
     */
    public boolean rewardEligible;
    public boolean rewardGranted;
    public boolean rewarded;

    public AdHostView(Context context, String placementId, MediaType mediaType) {
        super(context);
        // The request gets its trace id from a random UUID encoded by AdTraceUtil; the fetcher is
        // given this host.
        request = new AdParams(context, AdTraceUtil.encode(UUID.randomUUID().toString()));
        request.identification = placementId;
        request.mediaType = mediaType;
        fetcher = new AdFetcher(this);
    }

    @Override
    public MediaType getMediaType() {
        return request.mediaType;
    }

    @Override
    public boolean isReady() {
        // This reflects whether the request is valid, not whether an ad has loaded.
        return request.isValid();
    }

    public AdParams getAdParameters() {
        return request;
    }

    /** Starts the request; an invalid one fails with 80000. */
    public void loadAd(PendingSet set) {
        // An invalid request goes straight to onAdFailed(80000) without fetching.
        if (!request.isValid()) {
            onAdFailed(80000);
            return;
        }
        state = 1;
        // Any running fetch is stopped before a new one starts with an empty argument.
        fetcher.stop();
        fetcher.start("");
    }

    /** The loader's answer: binds the ad to a new AdWebViewImpl. */
    public void onAdLoaded(ActionRouter router) {
        // The order is: router, bid reporter, state 2, load time, binding, loaded flag, then
        // listeners.
        this.router = router;
        bidReporter = new BidReporter(router);
        state = 2;
        loadTime = System.currentTimeMillis();
        new AdWebViewImpl(this).bindAd(router);
        loaded = true;
        for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
            listener.onAdLoaded();
        }
        // a video streams (and caches) through the proxy, so it is playable at once; an image
        // counts as cached once it is rendered
        if (webView != null && (webView.videoShown || webView.hasError)) {
            // Otherwise finishRender waits for a later caller such as reportError.
            setReady(!webView.hasError);
            finishRender();
        }
    }

    public void onAdFailed(int code) {
        // A failure puts the host back to idle so loadAd can be called again.
        state = 0;
        for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
            listener.onAdFailedToLoad(code);
        }
    }

    public void setAdWebView(AdWebViewImpl webView) {
        this.webView = webView;
    }

    public boolean isAdValid() {
        // The ad is valid only while loaded, not destroyed, and younger than AdConfig.MAX_AD_AGE
        // milliseconds.
        return loaded && !destroyed && System.currentTimeMillis() - loadTime < AdConfig.MAX_AD_AGE;
    }

    public int getPrice() {
        return router == null ? 0 : router.price;
    }

    public String getRequestId() {
        // The fallback order is the router's requestTag, then request.token, then request.extra,
        // which is returned even when empty.
        if (router != null && !TextUtils.isEmpty(router.requestTag)) {
            return router.requestTag;
        }
        return !TextUtils.isEmpty(request.token) ? request.token : request.extra;
    }

    public void setOpensNativeBrowser(boolean opensNativeBrowser) {
        this.opensNativeBrowser = opensNativeBrowser;
        // The flag is copied into the request so later fetches carry it.
        request.openInBrowser = opensNativeBrowser;
    }

    public boolean getOpensNativeBrowser() {
        return opensNativeBrowser;
    }

    // The engine sends no user id.
    public void setUserId(String userId) {
    }

    public void notifyBidLoss(int price) {
        // Fires the router's "loss" trackers with the given price; before a load this does
        // nothing.
        if (router != null) {
            router.fire("loss", price);
        }
    }

    public Dispatcher getAdDispatcher() {
        return dispatcher;
    }

    public boolean isDispatchEnabled() {
        return dispatcher.enabled;
    }

    // Nothing reads the click state back.
    public void setIsClicked(boolean clicked) {
    }

    public View getSplashParent() {
        return splashParent;
    }

    public boolean supportsSurface() {
        return webView != null && webView.videoShown;
    }

    /** The view that shows the current creative: the video, or the image container. */
    public View creativeView() {
        if (webView == null) {
            return null;
        }
        // The video player is used when a video is shown and present; otherwise the web view's
        // image container.
        return webView.videoShown && webView.videoPlayer != null ? webView.videoPlayer : webView.getView();
    }

    /** Where countdowns and buttons go: the creative's parent, or the creative itself. */
    public ViewGroup overlayParent() {
        View creative = creativeView();
        if (creative != null && creative.getParent() instanceof ViewGroup) {
            return (ViewGroup) creative.getParent();
        }
        // A detached ViewGroup creative is used itself; a detached creative that is not a
        // ViewGroup gives null.
        return creative instanceof ViewGroup ? (ViewGroup) creative : null;
    }

    public void reportError(int code) {
        if (router != null) {
            router.reportError(String.valueOf(code));
        }
        // Before caching, an error marks the ad not ready and completes the render, so listeners
        // get onAdCacheLoaded(false); after caching the error is only reported.
        if (loaded && !cached) {
            setReady(false);
            finishRender();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /** The creative is rendered (or failed): the ad counts as cached once. */
    public void finishRender() {
        // The spinner is hidden on every call, but listeners are told only once.
        setLoading(false);
        if (cached) {
            return;
        }
        cached = true;
        for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
            listener.onAdCacheLoaded(ready);
        }
    }

    public void setLoading(boolean loading) {
        // The ProgressBar is created on first need, centred in overlayParent. Without a parent
        // nothing is shown; hiding touches only an existing spinner.
        if (loading && loadingView == null) {
            ViewGroup parent = overlayParent();
            if (parent == null) {
                return;
            }
            loadingView = new ProgressBar(getContext());
            parent.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (loadingView != null) {
            loadingView.setVisibility(loading ? VISIBLE : GONE);
        }
    }

    public void show() {
        // Only makes the host visible; it does not attach it anywhere.
        setVisibility(VISIBLE);
    }

    /** Shows the ad in the activity's content view; AdContent opens its own activity instead. */
    public void show(Context context) {
        // A context that is not an Activity does nothing here.
        if (context instanceof Activity) {
            attachTo((ViewGroup) ((Activity) context).findViewById(android.R.id.content));
        }
    }

    /** Puts the ad into a container (splash), starts its tracking and countdown. */
    public void attachTo(ViewGroup container) {
        // The host leaves its old parent first, because a view can have only one parent and
        // addView would otherwise throw.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        splashParent = container;
        // Everything else in the container is removed, so the ad fills it alone.
        container.removeAllViews();
        container.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View creative = creativeView();
        if (creative == null) {
            return;
        }
        // The creative is added here only when it has no parent. webView is non-null once
        // creativeView returned a view, so the impression call that follows always has a target.
        if (creative.getParent() == null) {
            addView(creative);
        }
        (creative instanceof AdWebView ? (AdWebView) creative : webView).trackImpression();
        // The skip view starts from defaultDuration; tapping it disposes the ad at once.
        final TextView skip = AppUtils.createSkipView(getContext(), defaultDuration, 1f, 0, 0);
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispose();
            }
        });
        addView(skip);
        // With the default of 5, the timer runs 5000 ms and ticks once a second.
        closeTimer = new CountdownTimer(defaultDuration * 1000L, 1000L);
        closeTimer.tickListener = new ReportListener() {
            @Override
            public void onProgress(long left) {
                // Remaining milliseconds are rounded up to whole seconds; 4200 left shows 5 and 1
                // left shows 1.
                skip.setText("跳过 " + (left + 999) / 1000);
                for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
                    listener.onAdTick(left);
                }
            }

            @Override
            public void onPlayEnded() {
                // When the countdown ends, the ad is disposed just as a skip tap would do.
                dispose();
            }
        };
        closeTimer.start();
    }

    /** Watches a view: once half of it was on screen for 500 ms the impression is reported. */
    public void trackView(View view) {
        // The previous state is reset and the visible time cleared, so an old poll cannot add time
        // to the new view.
        if (exposure != null) {
            exposure.reset();
        }
        visibleMillis = 0;
        exposure = new ExposureState();
        exposure.listeners = new ArrayList<>();
        exposure.listeners.add(this);
        poll(exposure, view);
    }

    /** Checks the view's visibility for the state's listeners every 250 ms. */
    public static void poll(ExposureState state, View view) {
        // checkTask is kept on the state while task mode 1 runs at a fixed 250 ms rate, starting
        // at once; each call creates its own single-thread executor.
        state.view = view;
        state.checkTask = new ExposureTask(state, 0);
        state.executor = Executors.newSingleThreadScheduledExecutor();
        state.executor.scheduleAtFixedRate(new ExposureTask(state, 1), 0, 250, TimeUnit.MILLISECONDS);
    }

    public void trackSurfaceView(View view) {
        trackView(view);
    }

    @Override
    public void onExposure(boolean visible) {
        // The 250 step matches the poll period: two visible polls in a row reach 500 and report,
        // and one hidden poll starts the count over.
        visibleMillis = visible ? visibleMillis + 250 : 0;
        if (visibleMillis >= 500 && router != null && webView != null) {
            if (exposure != null) {
                exposure.listeners = null;
            }
            router.reportImpression(new ImpressionCallback(8, webView), isDispatchEnabled());
        }
    }

    /** Taps on the view become clicks of the ad. */
    public void trackClickable(View view) {
        // The web view's own container is skipped; every other view gets a TouchListener that
        // reports through a CallbackHub of kind 7.
        if (webView != null && view != webView.container) {
            view.setOnTouchListener(new TouchListener(view, false, new CallbackHub(7, webView)));
        }
    }

    /** A resizable host lets the view fill it. */
    public void trackResize(View view) {
        // Only a ResizableAdHostView set to fit its container makes the view fill it, centred.
        if (this instanceof ResizableAdHostView && ((ResizableAdHostView) this).getResizeAdToFitContainer()) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    /** The ad was seen (the impression was reported). */
    public void onImpression() {
        // onAdShown reaches listeners at most once per host.
        if (shown) {
            return;
        }
        shown = true;
        for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
            listener.onAdShown();
        }
    }

    /** Close button: counts closeSec down, then closes on tap; closes by itself after maxSec. */
    public void startCloseTimer(int closeSec, int maxSec, ViewGroup container) {
        // closeSec is clamped to 0..limit; -3 becomes 0 and 90 becomes 60.
        closeSec = Math.min(Math.max(closeSec, 0), limit);
        addCloseView(container, closeSec);
        // An auto-close timer runs only when maxSec is longer than the close delay, and its length
        // is capped by limit; maxSec 120 closes after 60 s.
        if (maxSec > closeSec) {
            CountdownTimer autoClose = new CountdownTimer(Math.min(maxSec, limit) * 1000L, 1000L);
            autoClose.tickListener = new ReportListener() {
                @Override
                public void onProgress(long left) {
                }

                @Override
                public void onPlayEnded() {
                    dispose();
                }
            };
            autoClose.start();
        }
    }

    /** Reward after rewardSec (a video without one: at its end); close button after closeSec. */
    public void startRewardTimer(int rewardSec, int closeSec, int maxSec) {
        rewardEligible = true;
        // An image ad that sets no reward time gets defaultDuration, so with the default its
        // reward comes after 5 s.
        if (rewardSec <= 0 && !supportsSurface()) {
            rewardSec = defaultDuration;
        }
        // An existing reward timer is never restarted by a second call.
        if (rewardSec > 0 && rewardTimer == null) {
            rewardTimer = new CountdownTimer(Math.min(rewardSec, limit) * 1000L, 1000L);
            rewardTimer.tickListener = new ReportListener() {
                @Override
                public void onProgress(long left) {
                }

                @Override
                public void onPlayEnded() {
                    grantReward();
                }
            };
            rewardTimer.start();
        }
        ViewGroup parent = overlayParent();
        // No close button is added while a close countdown already runs, such as the one attachTo
        // started.
        if (parent != null && closeTimer == null) {
            addCloseView(parent, Math.min(Math.max(closeSec, 0), limit));
        }
    }

    private void addCloseView(ViewGroup container, int closeSec) {
        final TextView close = AppUtils.createInterstitialCloseView(getContext(), 0, 1f);
        close.setText(closeSec > 0 ? String.valueOf(closeSec) : "×");
        // The button stays disabled while counting. closeSec 3 shows "3", ticks show the seconds
        // left rounded up, and at the end it shows "×" and is enabled.
        close.setEnabled(closeSec <= 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked();
            }
        });
        container.addView(close);
        if (closeSec > 0) {
            closeTimer = new CountdownTimer(closeSec * 1000L, 1000L);
            closeTimer.tickListener = new ReportListener() {
                @Override
                public void onProgress(long left) {
                    close.setText(String.valueOf((left + 999) / 1000));
                }

                @Override
                public void onPlayEnded() {
                    close.setText("×");
                    close.setEnabled(true);
                }
            };
            closeTimer.start();
        }
    }

    /** Closing a reward ad before the reward asks first. */
    public void onCloseClicked() {
        // The ad closes at once when it is not a reward ad, the reward is already granted, or no
        // Activity can host the dialog.
        if (!rewardEligible || rewardGranted || !(getCloseContext() instanceof Activity)) {
            dispose();
            return;
        }
        // The video and the reward timer are paused while the dialog is up.
        pausePlayback(true);
        Context context = getCloseContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText("观看完整视频才能获得奖励，确定关闭吗？");
        Button keep = new Button(context);
        keep.setText("继续观看");
        Button close = new Button(context);
        close.setText("关闭");
        layout.addView(message);
        layout.addView(keep);
        layout.addView(close);
        // The dialog cannot be cancelled, so it ends only through one of its two buttons.
        closeDialog = new AlertDialog.Builder(context).setView(layout).setCancelable(false).create();
        keep.setOnClickListener(new ActionClickListener(4, this, closeDialog));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog.dismiss();
                dispose();
            }
        });
        closeDialog.show();
    }

    private Context getCloseContext() {
        View creative = creativeView();
        Context context = creative == null ? getContext() : creative.getContext();
        // ContextWrappers are unwrapped until an Activity is found; a chain without one ends at a
        // non-Activity, which onCloseClicked treats as having no dialog host.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** The close-confirmation dialog was left: playing goes on. */
    public static void onDialogDismissed(AdHostView host) {
        host.closeDialog = null;
        host.pausePlayback(false);
    }

    private void pausePlayback(boolean pause) {
        MediaProgressTracker video = webView == null ? null : webView.videoPlayer;
        // A finished video is left alone. State 4 marks a player paused here, so resuming starts
        // only a player this method paused, and marks it 2.
        if (video != null && video.mediaPlayer != null && !video.finished) {
            if (pause && video.mediaPlayer.isPlaying()) {
                video.mediaPlayer.pause();
                video.playState = 4;
            } else if (!pause && video.playState == 4) {
                video.mediaPlayer.start();
                video.playState = 2;
            }
        }
        if (rewardTimer != null) {
            if (pause) {
                rewardTimer.pause();
            } else if (rewardTimer.state == 2) {
                rewardTimer.start();
            }
        }
    }

    public void grantReward() {
        // The reward is granted only once and only for a reward ad; onRewardVideoAdComplete is
        // called before onRewarded.
        if (rewardGranted || !rewardEligible) {
            return;
        }
        rewardGranted = true;
        if (adContent != null) {
            adContent.onRewardVideoAdComplete();
        }
        sendReward();
    }

    private void sendReward() {
        // onAdFinished also calls this, and the rewarded flag keeps onRewarded to one call between
        // both paths.
        if (rewardGranted && !rewarded && adContent != null) {
            rewarded = true;
            adContent.onRewarded(new RewardInfo());
        }
    }

    /** The video started: loading is over and a sound button is offered. */
    public void onAdPlaying() {
        setLoading(false);
        final MediaProgressTracker video = webView == null ? null : webView.videoPlayer;
        // The video's poll timer is paused once playback has begun.
        if (video != null && video.pollTimer != null) {
            video.pollTimer.pause();
        }
        ViewGroup parent = overlayParent();
        // The sound button is created once, its icon taken from the player's muted flag, and it
        // toggles through ActionClickListener mode 5.
        if (video != null && voiceButton == null && parent != null) {
            voiceButton = new ImageView(getContext());
            voiceButton.setImageResource(video.muted ? R.drawable.oct_voice_off : R.drawable.oct_voice_on);
            voiceButton.setOnClickListener(new ActionClickListener(5, this, video));
            int size = AppUtils.dpToPx(getContext(), 28f);
            parent.addView(voiceButton, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.START));
        }
    }

    /** The video ended (CompletionHandler): a reward earned is paid, the ad can be closed. */
    public void onAdFinished() {
        sendReward();
        // A close countdown still running is stopped and its end handler called directly: an
        // addCloseView button turns to "×" and is enabled, while attachTo's skip timer disposes
        // the ad.
        if (closeTimer != null && closeTimer.state != 3) {
            closeTimer.stop();
            if (closeTimer.tickListener != null) {
                closeTimer.tickListener.onPlayEnded();
            }
        }
    }

    /** The video is buffering. */
    public void bindTracker(MediaProgressTracker tracker) {
        // While the video buffers, the loading spinner is shown.
        setLoading(true);
    }

    /** The close action: stops everything, takes the ad off screen and tells the listeners. */
    public void dispose() {
        // closing and state 3 are set before anything is torn down; onAdClosed goes out only when
        // the ad was loaded, so a second dispose stays silent.
        closing = true;
        state = 3;
        release();
        detach();
        if (loaded) {
            loaded = false;
            for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
                listener.onAdClosed();
            }
        }
    }

    /** Takes the ad off screen. */
    protected void detach() {
        // AdContent overrides this to finish its activity and clear activeAd.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Stops loading, countdowns, tracking and playback. */
    public void release() {
        // The web view and the listeners are kept; exposure is set to null so a later trackView
        // starts fresh.
        fetcher.stop();
        if (closeTimer != null) {
            closeTimer.stop();
        }
        if (rewardTimer != null) {
            rewardTimer.stop();
        }
        if (exposure != null) {
            exposure.reset();
            exposure = null;
        }
        if (webView != null && webView.videoPlayer != null) {
            webView.videoPlayer.release();
        }
    }

    public void destroy() {
        // Unlike dispose, this sends no onAdClosed. webView is set to null, so creativeView
        // returns null afterwards.
        release();
        removeAllViews();
        detach();
        webView = null;
        loaded = false;
        destroyed = true;
    }

    /** Describes a click on the host. */
    public static DeviceMetrics clickMetrics(AdHostView host) {
        // TouchListener builds the metrics for this host.
        return TouchListener.clickMetrics(host);
    }

    /** Hands clicks and the enabled state of the ad's events. */
    public final class Dispatcher {
        /**
         * The enabled flag is passed to reportImpression through isDispatchEnabled.
         */
        public boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void dispatchClick() {
            for (FullScreenAdListener listener : new ArrayList<>(listeners)) {
                listener.onAdClicked();
            }
        }
    }
}
