/*
 * Wraps one ad, decoded from a JSON object, together with the ActionRouter that carries its
 * trackers, click targets and price. The constructor copies the ad's fields and the router's loss
 * trackers. renderExpress builds a view tree when the app supplies none, and registerViews sends
 * clicks through AdClickHandler. onRenderComplete starts impression polling through
 * AdHostView.poll. Video playback shares handler, progressTask and mediaPlayer among the static
 * timer helpers. release stops tracking and playback; destroy also sets stopped, unregisters the
 * CallbackHub listeners and marks the router destroyed, and close removes the root view before
 * destroy.
 */
package com.velmetra.libs.adview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.octopus.ad.widget.RegionClickView;
import com.quatatix.octopus.R;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.ExposureInfo;
import com.velmetra.libs.ad3.ExposureState;
import com.velmetra.libs.ad3.ExposureTimer;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.ResultListener;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.adrequest.BuildInfo;
import com.velmetra.libs.adrequest.CacheEntry;
import com.velmetra.libs.adrequest.ShakeConfig;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.appstate.ShakeBuilder;
import com.velmetra.libs.banner.BannerAdView;
import com.velmetra.libs.listener.AdInteractionCallback;
import com.velmetra.libs.listener.BannerInteractionListener;
import com.velmetra.libs.model.AdInfo;
import com.velmetra.libs.model.InteractionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One loaded native/banner/draw ad as the app gets it: its content, the views it is bound to, the
 * video player state and the impression tracking.
 */
public final class AdSession implements BannerAdView {
    /**
     * Both router fields hold the same ActionRouter passed to the constructor; the static helpers
     * read router.
     */
    public final ActionRouter router;
    public final ActionRouter actionRouter;
    public OctopusAdController adController;
    public Context context;
    public String token;
    public AdInfo adInfo;
    public CacheEntry cacheEntry;
    public int slotIndex;
    public int renderMode;

    public String adId;
    public int adType;
    public String title;
    public String description;
    public String buttonText;
    public String iconUrl;
    public String imageUrl;
    /**
     * Filled from the "imageUrls" JSON array; imageUrl is its first entry, or the empty string
     * when the array is absent or empty.
     */
    public ArrayList imageUrls = new ArrayList();
    public String videoUrl;
    /**
     * Holds at most one entry, the "videoUrl" value when it is non-empty; isVideo and useVideo are
     * derived from it.
     */
    public ArrayList videoUrls = new ArrayList();
    public boolean isVideo;
    public boolean useVideo;
    /**
     * True by default, which selects the TextureView path in renderExpress, startTimer, showVideo
     * and applyVideoSize; false makes them use videoView instead.
     */
    public boolean useTexture = true;
    public boolean useAdContainer;
    public String adExtra;
    public AppInfoBean privacyInfo;
    public AppInfoBean permissionInfo;
    public InteractionInfo interactionInfo;
    public ShakeConfig shakeConfig;
    public ShakeBuilder shakeBuilder;
    public boolean shakeEnabled;

    public AdInteractionCallback interactionCallback;
    public ResultListener visibilityListener;
    public ResultListener foregroundListener;
    public View.OnClickListener clickListener;
    public View.OnTouchListener touchListener;

    public ViewGroup adContainer;
    public ViewGroup container;
    public ViewGroup clickContainer;
    public View adView;
    public View bannerView;
    public View placeholder;
    public View permissionView;
    public View shakeView;
    public int adWidth;
    /**
     * Views the app binds for clicks; registerViews skips null entries.
     */
    public List clickViews;
    public List extraViews;
    /**
     * renderExpress adds its root view here, so registerViews makes the whole generated layout
     * clickable.
     */
    public final ArrayList<View> clickableViews = new ArrayList<>();

    public TextureView textureView;
    public VideoView videoView;
    public MediaPlayer mediaPlayer;
    /**
     * Created on the main looper by startTimer when first needed; release clears every callback
     * posted to it.
     */
    public Handler handler;
    public Runnable progressTask;
    public int playPosition;
    public boolean muted;
    public boolean videoPaused;
    public boolean ended;

    /**
     * Seconds left; refresh decreases it only while countdownEnabled is set.
     */
    public int countdown;
    public boolean countdownEnabled;
    public int state;
    /**
     * True by default; refresh sets it again once it finds the countdown at zero or disabled.
     */
    public boolean canClose = true;
    public boolean skipped;
    public boolean backgrounded;
    public boolean delayed;
    public boolean timerStarted;
    public boolean impressionTracked;
    public boolean interactionBound;
    public boolean finished;
    public boolean stopped;
    public boolean released;
    /**
     * Set once by startTracking, and while it is non-null a second startTracking returns at once;
     * release resets the state but keeps the reference.
     */
    public ExposureState exposure;

    /**
     * Reads the ad with the org.json opt getters, so absent keys give an empty string, 0 or null
     * instead of throwing.
     */
    public AdSession(ActionRouter router, JSONObject ad) {
        this.router = router;
        this.actionRouter = router;
        // The context comes from the AdConfig singleton, not from the router.
        this.context = AdConfig.getInstance().context;
        adId = ad.optString("adId");
        adType = ad.optInt("adType");
        title = ad.optString("title");
        description = ad.optString("desc");
        buttonText = ad.optString("buttonText");
        iconUrl = ad.optString("iconUrl");
        // A missing array leaves imageUrls empty. For example, ["a","b"] gives imageUrls [a, b]
        // and imageUrl "a".
        for (int i = 0; ad.optJSONArray("imageUrls") != null && i < ad.optJSONArray("imageUrls").length(); i++) {
            imageUrls.add(ad.optJSONArray("imageUrls").optString(i));
        }
        imageUrl = imageUrls.isEmpty() ? "" : (String) imageUrls.get(0);
        videoUrl = ad.optString("videoUrl");
        if (!TextUtils.isEmpty(videoUrl)) {
            videoUrls.add(videoUrl);
        }
        isVideo = !videoUrls.isEmpty();
        useVideo = isVideo;
        // muted and adExtra are copied from the router once; later changes on the router are not
        // picked up here.
        muted = router.muted;
        adExtra = router.adExtra;
        adInfo = new AdInfo();
        adInfo.traceId = router.requestTag;
        adInfo.mediaType = router.mediaType;
        adInfo.extraList = new ArrayList();
        // Each "loss" tracker URL becomes a BuildInfo in adInfo.extraList via setHardware; when
        // the key is missing, the list stays empty.
        ArrayList<String> loss = router.trackers.get("loss");
        for (int i = 0; loss != null && i < loss.size(); i++) {
            BuildInfo notice = new BuildInfo();
            notice.setHardware(loss.get(i));
            adInfo.extraList.add(notice);
        }
        interactionInfo = new InteractionInfo();
        // The interaction type is 3 when the ad sets none.
        interactionInfo.interactionType = ad.optInt("interactionType", 3);
        JSONObject app = ad.optJSONObject("app");
        if (app != null) {
            privacyInfo = new AppInfoBean();
            privacyInfo.appName = app.optString("appName");
            privacyInfo.appVersion = app.optString("appVersion");
            privacyInfo.developer = app.optString("developer");
            privacyInfo.privacyUrl = app.optString("privacyUrl");
            privacyInfo.permissionsUrl = app.optString("permissionsUrl");
            privacyInfo.descriptionUrl = app.optString("descriptionUrl");
            // permissionInfo is the same object as privacyInfo; both stay null when the ad has no
            // "app" object.
            permissionInfo = privacyInfo;
        }
    }

    /** The URL a click opens: the deep link when there is one, else the landing page. */
    public static String resolveUrl(AdSession session) {
        ActionRouter r = session.router;
        // A null router gives the empty string. An empty deepLink falls back to webUrl, so a
        // deepLink of "" returns the landing page.
        return r == null ? "" : (TextUtils.isEmpty(r.deepLink) ? r.webUrl : r.deepLink);
    }

    /** A click on the ad: click trackers, the app's callback, then the page. */
    public static void openUrl(AdSession session, String url) {
        // The order is: count the click and fire the "click" trackers with the router's price,
        // then notify the app, then route.
        ActionRouter r = session.router;
        if (r != null) {
            r.clickCount++;
            r.fire("click", r.price);
        }
        if (session.interactionCallback != null) {
            session.interactionCallback.onAdClick();
        }
        // The attached click container's context is preferred, so routing starts from the context
        // the ad is shown in.
        Context ctx = session.clickContainer != null ? session.clickContainer.getContext() : session.context;
        ActionRouter.route(r, ctx, url, 0);
    }

    /** The banner's listener: the banner view is built (express form) for it. */
    public void setListener(BannerInteractionListener listener) {
        // renderExpress stores the listener as the interaction callback, so clicks and closes on
        // the banner reach it.
        renderExpress(listener);
    }

    /** Clicks on the bound views open the ad. */
    public void registerViews() {
        // A single AdClickHandler in mode 1 is shared by every bound view and kept in
        // clickListener; each call reassigns it to all of them.
        View.OnClickListener open = new AdClickHandler(this, 1);
        clickListener = open;
        if (clickViews != null) {
            for (Object view : clickViews) {
                if (view != null) {
                    ((View) view).setOnClickListener(open);
                }
            }
        }
        for (View view : clickableViews) {
            view.setOnClickListener(open);
        }
    }

    /**
     * Polls the bound view every 250 ms; once half of it has been visible for 500 ms each
     * impression tracker is fired and the app is told (through AdEventHandler.onExposureResult).
     */
    public void startTracking() {
        // adContainer is preferred over adView as the view to watch.
        View view = adContainer != null ? adContainer : adView;
        ArrayList<String> urls = router.trackers.get("imp");
        // Nothing happens when there is no view to watch or tracking has already started.
        if (view == null || exposure != null) {
            return;
        }
        ExposureState state = new ExposureState();
        state.listeners = new ArrayList<>();
        // One AdEventHandler, built with code 17 and an AdRefreshTask, is shared by every
        // ExposureInfo.
        AdEventHandler eventHandler = new AdEventHandler(17, this, new AdRefreshTask(this));
        // With no impression trackers a single empty URL is used, so exactly one ExposureTimer
        // still runs and reaches the shared handler.
        if (urls == null || urls.isEmpty()) {
            urls = new ArrayList<>();
            urls.add("");
        }
        // One ExposureInfo and one timer are created per URL, all pointing at the same state; two
        // impression URLs give two timers in state.listeners.
        for (String url : urls) {
            ExposureInfo info = new ExposureInfo();
            info.adId = adId;
            info.slotId = router.adSlot;
            info.startTime = System.currentTimeMillis();
            info.url = url;
            info.whitelist = router.whitelist;
            info.state = state;
            info.context = view.getContext();
            info.eventHandler = eventHandler;
            info.timer = new ExposureTimer(info);
            state.listeners.add(info.timer);
        }
        // Polling is started on the view before the state is stored in exposure.
        AdHostView.poll(state, view);
        exposure = state;
    }

    /**
     * Express form: the ad's layout (creative, title, description, logos, close and feedback
     * buttons, permission line) is built into adContainer; NativeAdLayoutTask sizes it and loads
     * the creative once it is attached.
     */
    public void renderExpress(AdInteractionCallback callback) {
        // The callback is replaced on every call, but the view tree is built only while
        // adContainer is null, so an app-supplied container is kept.
        interactionCallback = callback;
        Context ctx = context != null ? context : AdConfig.getInstance().context;
        if (adContainer == null) {
            FrameLayout root = new FrameLayout(ctx);
            LinearLayout column = new LinearLayout(ctx);
            column.setOrientation(LinearLayout.VERTICAL);
            root.addView(column, new FrameLayout.LayoutParams(-1, -1));
            FrameLayout media = new FrameLayout(ctx);
            ImageView creative = new ImageView(ctx);
            media.addView(creative, new FrameLayout.LayoutParams(-1, -1));
            // The texture view starts hidden; showVideo reveals it and hides the placeholder.
            if (useVideo && useTexture) {
                textureView = new TextureView(ctx);
                textureView.setVisibility(View.GONE);
                media.addView(textureView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            }
            // A height of 0 with weight 1 gives the media frame all the height left after the
            // title, description and wrapper rows.
            column.addView(media, new LinearLayout.LayoutParams(-1, 0, 1f));
            TextView titleView = new TextView(ctx);
            titleView.setText(title);
            column.addView(titleView);
            TextView descView = new TextView(ctx);
            descView.setText(description);
            column.addView(descView);
            FrameLayout wrapper = new FrameLayout(ctx);
            column.addView(wrapper);
            ImageView badge = new ImageView(ctx);
            badge.setImageResource(R.drawable.oct_logo);
            root.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
            ImageView closeButton = new ImageView(ctx);
            closeButton.setImageResource(R.drawable.oct_close);
            // The close button uses AdClickHandler mode 0, while bound views use mode 1.
            closeButton.setOnClickListener(new AdClickHandler(this, 0));
            root.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            ImageView logoView = new ImageView(ctx);
            logoView.setImageResource(R.drawable.oct_logo_text);
            root.addView(logoView, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
            TextView feedback = new TextView(ctx);
            feedback.setText("反馈");
            root.addView(feedback, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
            RegionClickView region = new RegionClickView(ctx);
            region.setId(R.id.regionClickView);
            region.setVisibility(View.GONE);
            media.addView(region, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            // One root serves as adView, adContainer, bannerView and clickContainer, so openUrl
            // and close both act on it.
            adView = root;
            adContainer = root;
            bannerView = root;
            clickContainer = root;
            clickableViews.add(root);
            // The ratio comes from the router's size when both sides are positive. For example,
            // 640 by 360 gives about 1.78; any zero side falls back to 16:9.
            float ratio = router.width > 0 && router.height > 0 ? (float) router.width / router.height : 16f / 9f;
            // View.post runs the task once the root is attached and has a looper, so
            // NativeAdLayoutTask can measure real sizes.
            root.post(new NativeAdLayoutTask(this, ratio, badge, closeButton, titleView, logoView, descView, feedback, media, creative, wrapper));
        }
        // This runs even when adContainer already existed, so the views the app bound get the
        // click handler.
        registerViews();
    }

    public void toggleMute() {
        // Both channels are set to 0 or 1; without a player only the flag changes.
        muted = !muted;
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** A VideoView for the non-texture path; it plays once the surface exists. */
    public void setupVideoView() {
        // Requires videoView to be set. The prepared, completion and surface handlers are attached
        // before the path is set, so the first prepare reaches them.
        videoView.setOnPreparedListener(new com.velmetra.libs.banner.PreparedHandler(2, this));
        videoView.setOnCompletionListener(new com.velmetra.libs.banner.CompletionHandler(2, this));
        videoView.getHolder().addCallback(new VideoSurfaceCallback(this));
        videoView.setVideoPath(videoUrl);
    }

    public void startVideo() {
        // This does nothing without a videoView or a video URL.
        if (videoView != null && !videoUrls.isEmpty()) {
            // The mode 2 progress task is created here, so startTimer reuses it instead of picking
            // a mode from useTexture.
            if (progressTask == null) {
                progressTask = new VideoProgressTask(this, 2);
            }
            videoView.setVideoPath((String) videoUrls.get(0));
            videoView.start();
            startTimer(this);
        }
    }

    /** Rendering finished: the impression tracking starts. */
    public void onRenderComplete() {
        startTracking();
    }

    public static void onRendered(AdSession session) {
        session.onRenderComplete();
    }

    // Nothing waits on it: the caller goes on to prefetch the ad.
    public void notifyReady() {
    }

    public void initShakeBuilder(ViewGroup parent) {
        // The builder takes its context from the parent view.
        shakeBuilder = new ShakeBuilder(parent.getContext());
    }

    /** Countdown tick: counts down once a second and allows closing at 0. */
    public static void refresh(AdSession session) {
        // Ticks stop once the session is released or destroyed, even when a posted tick is still
        // pending.
        if (session.released || session.stopped) {
            return;
        }
        // With countdown 2, this call makes it 1 and schedules another tick in 1000 ms, which
        // makes it 0. canClose is set only by a later call that finds it at 0 or finds
        // countdownEnabled false.
        if (session.countdownEnabled && session.countdown > 0) {
            session.countdown--;
            scheduleRefresh(session, nextRefresh(session));
        } else {
            session.canClose = true;
        }
    }

    public static long nextRefresh(AdSession session) {
        // 0 means no further tick should be scheduled.
        return session.countdownEnabled && session.countdown > 0 ? 1000L : 0L;
    }

    public static void scheduleRefresh(AdSession session, long delayMs) {
        // Each tick goes through a fresh main-looper Handler rather than session.handler, so
        // release's removeCallbacksAndMessages does not cancel it; the released check in refresh
        // stops the chain instead.
        if (delayMs > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new VideoProgressTask(session, 0), delayMs);
        }
    }

    /** Next playback poll in half a second. */
    public static void tickProgress(AdSession session) {
        // The poll is re-posted only when both the handler and the task exist, so it ends once
        // release has run and no one calls startTimer again.
        if (session.handler != null && session.progressTask != null) {
            session.handler.postDelayed(session.progressTask, 500L);
        }
    }

    /** Starts the playback polls. */
    public static void startTimer(AdSession session) {
        if (session.handler == null) {
            session.handler = new Handler(Looper.getMainLooper());
        }
        if (session.progressTask == null) {
            // The mode follows useTexture: 3 for the texture path, 2 for the VideoView path.
            session.progressTask = new VideoProgressTask(session, session.useTexture ? 3 : 2);
        }
        // Removing before posting means repeated calls leave one poll chain instead of stacking
        // several.
        session.handler.removeCallbacks(session.progressTask);
        session.handler.post(session.progressTask);
    }

    public static void showVideo(AdSession session) {
        // useTexture decides whether the texture view or the VideoView is shown.
        View view = session.useTexture ? session.textureView : session.videoView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (session.placeholder != null) {
            session.placeholder.setVisibility(View.GONE);
        }
    }

    /** Fits the video view to its parent's width with the video's aspect ratio. */
    public static void applyVideoSize(AdSession session) {
        View view = session.useTexture ? session.textureView : session.videoView;
        MediaPlayer player = session.mediaPlayer;
        // A video width of 0, as before the player knows the size, leaves the layout unchanged and
        // also avoids division by zero.
        if (view == null || player == null || player.getVideoWidth() <= 0 || view.getLayoutParams() == null) {
            return;
        }
        int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : view.getWidth();
        if (width > 0) {
            view.getLayoutParams().width = width;
            // Integer math: a parent 1080 wide and a 1280 by 720 video give a height of
            // 1080*720/1280 = 607.
            view.getLayoutParams().height = width * player.getVideoHeight() / player.getVideoWidth();
            view.requestLayout();
        }
    }

    public static int resolveState(AdSession session) {
        return session.state;
    }

    /** Reports the session's state as a tracker event. */
    public static void applyState(AdSession session, int state) {
        // The state is stored even without a router; with one, it is sent as an event with id 0
        // and an empty string.
        session.state = state;
        if (session.router != null) {
            session.router.dispatchEvent(state, 0, "");
        }
    }

    /** The user closed the ad. */
    public void close() {
        // The app is told first; then the root leaves its parent, and destroy releases everything.
        if (interactionCallback != null) {
            interactionCallback.onAdClose();
        }
        View root = adContainer != null ? adContainer : clickContainer;
        if (root != null && root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        destroy();
    }

    /** The ad is done (loss notice sent or closed): its player and tracking are released. */
    public void finish() {
        // finished is set before release, so it is already true while the player and tracking shut
        // down.
        finished = true;
        release();
    }

    public void release() {
        // release may run more than once. mediaPlayer is set to null, so the player is released
        // only once, while stopPlayback runs on each call.
        released = true;
        if (exposure != null) {
            exposure.reset();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void destroy() {
        // stopped ends the refresh ticks; the CallbackHub listeners are removed, and the router's
        // web view is handled by a WebViewTask on the main looper.
        stopped = true;
        release();
        CallbackHub.getInstance().removeListener(visibilityListener);
        CallbackHub.getInstance().removeListener(foregroundListener);
        if (router != null) {
            router.destroyed = true;
            if (router.webView != null) {
                new Handler(Looper.getMainLooper()).post(new WebViewTask(router, 0));
            }
        }
    }
}
