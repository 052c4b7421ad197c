package com.velmetra.libs.ads.adapter;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.byazt.hu.da;
import com.byazt.ou.rl;
import com.byazt.z.ve;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.adrequest.CacheEntry;
import com.velmetra.libs.adrequest.DebugLogger;
import com.velmetra.libs.adrequest.RelativePadding;
import com.velmetra.libs.adrequest.ScreenInfo;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdBaseController;
import com.velmetra.libs.adview.AdInfoProvider;
import com.velmetra.libs.adview.AdRefreshTask;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.BackgroundEventListener;
import com.velmetra.libs.adview.DeferredAction;
import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.adview.VideoProgressTask;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.AdWebView;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.download.DownloadTask;
import com.velmetra.libs.appstate.ImageLoadTask;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.banner.AdData;
import com.velmetra.libs.banner.AdLoadListener;
import com.velmetra.libs.banner.AppFilter;
import com.velmetra.libs.banner.ScaleType;
import com.velmetra.libs.banner.Size;
import com.velmetra.libs.banner.SwitchMaps;
import com.velmetra.libs.bottomsheet.BottomSheetPair;
import com.velmetra.libs.cache.CacheConfig;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.ad3.FetchController;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.ad3.ReportRequest;
import com.velmetra.libs.download.DownloadDialogListener;
import com.velmetra.libs.enums.EnumOrdinals;
import com.velmetra.libs.holder.BannerAdHolder;
import com.velmetra.libs.holder.NativeAdHolder;
import com.velmetra.libs.imageloader.BitmapLoadCallback;
import com.velmetra.libs.log.ErrorLogger;
import com.velmetra.libs.oaid2.OaidException;
import com.velmetra.libs.oaid2.OaidListener;
import com.velmetra.libs.oaid2.OaidProvider;
import com.velmetra.libs.report.ReportListener;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.libs.ui.DimensionUtils;
import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.domain.HJNativeAdData;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.velmetra.openads.listener.HJOnAdsSdkBannerListener;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.quatatix.octopus.R;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.WMBannerAdListener;
import com.quatatix.vivatb.banner.WMBannerView;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;
import com.quatatix.vivatb.splash.WMSplashAd;
import com.quatatix.vivatb.splash.WMSplashAdListener;
import com.octopus.ad.DownloadService;
import com.octopus.ad.internal.activity.DownloadDialogActivity;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Which of these interfaces does real work depends on the constructor used; kind is checked only
 * in start, onAdLoadSuccess, setDelay, stop and postBitmapTask, and every other method relies on
 * payload and host already holding the right types.
 */
public final class AdEventHandler
        implements
        rl,
        WMSplashAdListener,
        WMBannerAdListener,
        WMInterstitialAdListener,
        OaidListener,
        HJOnAdsSdkBannerListener,
        HJOnAdsNativeAdLoadListener,
        OaidProvider,
        AdInfoProvider,
        FetchController,
        ReportListener,
        DownloadDialogListener,
        BitmapLoadCallback,
        OnApplyWindowInsetsListener {

    /**
     * Role selector; the constructors and call sites shown use 1, 2, 5, 12, 14, 15, 16, 17 and 21,
     * and kinds that no switch names fall into each switch's default branch.
     */
    public final int kind;
    /**
     * Typed per role: for example a KeyguardManager for kind 12, an OctopusAdController for kind
     * 15, a Size source for the matrix methods; onSuccess later replaces it with the OAID string.
     */
    public Object payload;
    /**
     * Typed per role; setListener overwrites it with the loaded AdData, and stop for kind 15
     * clears it back to null.
     */
    public Object host;

    /**
     * Leaves payload and host null, so any callback that casts and dereferences them fails until
     * they are assigned.
     */
    public AdEventHandler(int kind) {
        this.kind = kind;
    }

    public AdEventHandler(int kind, Object payload, Object host) {
        this.kind = kind;
        this.payload = payload;
        this.host = host;
    }

    /**
     * Takes host before payload, the reverse of the three-argument constructor, so swapping
     * arguments at a call site silently swaps the two roles.
     */
    public AdEventHandler(int kind, Object host, Object payload, boolean flag) {
        this.kind = kind;
        this.host = host;
        this.payload = payload;
    }

    /**
     * Kind 12 is the OAID provider: the context is kept as host and the keyguard system service as
     * payload for isSupported and register. onError casts host to Application, so that path needs
     * an Application here.
     */
    public AdEventHandler(Context host) {
        this.kind = 12;
        this.host = host;
        this.payload = host.getSystemService("keyguard");
    }

    /**
     * Kind 15 wraps a controller for setListener and setPeriod; host starts null and is filled by
     * setListener with the loaded ad, which stop later releases.
     */
    public AdEventHandler(OctopusAdController payload) {
        this.kind = 15;
        this.payload = payload;
    }

    /**
     * The activity is held weakly so this handler does not keep it alive; the c methods read it
     * back and may get null once it has been collected.
     */
    public AdEventHandler(TTDelegateActivity activity, String payload) {
        this.kind = 1;
        this.payload = payload;
        this.host = new WeakReference<>(activity);
    }

    /**
     * Called with the provider of a finished load. Only native, banner and draw media types go on;
     * any other type posts report code 80103. A null AdData ends the call with no report. The
     * AdData is stored in host so stop can release it, and one of three branches follows: muted,
     * render mode 1, or normal delivery.
     */
    @Override
    public void setListener(AdInfoProvider adResult) {
        OctopusAdController controller = (OctopusAdController) payload;
        AdParams adParams = controller.request;
        if (adResult.getMediaType().equals(MediaType.NATIVE)
                || adResult.getMediaType().equals(MediaType.BANNER)
                || adResult.getMediaType().equals(MediaType.DRAW)) {
            AdData adData = adResult.getAdData();

            if (adData != null) {
                this.host = adData;
                AdSession session = (AdSession) adData;
                session.adController = controller;
                // An empty token falls back to the request's extra value.
                session.token = TextUtils.isEmpty(adParams.token) ? adParams.extra : adParams.token;
                session.context = controller.context;
                // A controller without a context falls back to the global AdConfig context, so the
                // session always gets one when AdConfig has one.
                if (session.context == null) {
                    session.context = AdConfig.getInstance().context;
                }

                // Muted path: timers are driven by the ScreenInfo fields. width 1 arms a
                // VideoProgressTask after density milliseconds; height 1 also defers a
                // DeferredAction by orientation milliseconds, and ppi 1 first registers a
                // background listener. adModel.onAdLoaded is not called on this path.
                if (adParams.muted) {
                    if (session.actionRouter != null && session.actionRouter.imageCache != null) {
                        ScreenInfo timeout = (ScreenInfo) session.actionRouter.imageCache.accessor;
                        if (timeout != null && timeout.width == 1) {
                            session.timerStarted = true;
                            VideoProgressTask task = new VideoProgressTask(session, 1);
                            // new Handler() binds to the calling thread's Looper, so this path
                            // must run on a thread that has one or the constructor throws.
                            new Handler().postDelayed(task, timeout.density);
                            if (timeout.height == 1) {
                                session.delayed = true;
                                boolean backgroundTask = timeout.ppi == 1;
                                if (backgroundTask) {
                                    session.visibilityListener = new BackgroundEventListener(session, 1);
                                    CallbackHub.getInstance().register(session.visibilityListener);
                                }
                                DeferredAction deferredAction = new DeferredAction(backgroundTask, session, 1);
                                new Handler().postDelayed(deferredAction, timeout.orientation);
                                return;
                            }
                        }
                    }
                } else if (session.renderMode == 1) {
                    // Code 80100 is posted and controller.shown is cleared inside setPeriod;
                    // prefetching is skipped if notifyReady already finished the session.
                    setPeriod(80100);
                    session.notifyReady();
                    if (session.finished) {
                        return;
                    }
                    AdBaseController.prefetch(session.actionRouter);
                    return;
                } else {
                    // Normal delivery: load time, price and timeout are recorded on the controller
                    // before the cache and listener steps, so those steps see the new values.
                    controller.closed = true;
                    controller.startTime = System.currentTimeMillis();
                    controller.price = adResult.getPrice();
                    adResult.getAppId();
                    long timeoutMs = adResult.getTimeout();
                    // Also stored in a static field of AdConfig, so the last timeout seen is
                    // shared by every controller in the process.
                    AdConfig.lastTimeoutMs = timeoutMs;
                    controller.timeoutMs = timeoutMs;
                    long loadTime = controller.startTime;
                    // The cache step needs a router, caching enabled globally, a cache config and
                    // a non-empty key; if any is missing the load is still delivered without a
                    // cache entry.
                    if (session.actionRouter != null && AdConfig.getInstance().cacheEnabled) {
                        CacheConfig cacheConfig = session.actionRouter.cacheConfig;
                        if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.key)) {
                            AdConfig.getInstance().prepareCache(session.actionRouter.cacheKey);
                            // With shared set to 1 an entry saved under the same key by an earlier
                            // load is reused; otherwise session.cacheEntry keeps whatever it
                            // already held.
                            if (cacheConfig.shared == 1) {
                                session.cacheEntry = (CacheEntry) AdConfig.getInstance().cacheMap.get(cacheConfig.key);
                            }
                            // A new entry replaces the old one when there is none, when it has
                            // expired, or when it came from a lower slot. Example: createdAt 1000,
                            // ttlMs 5000, now 7000 gives 6000 >= 5000, so a fresh entry is built
                            // with createdAt set to this load's start time.
                            if (session.cacheEntry == null || System.currentTimeMillis() - session.cacheEntry.createdAt >= session.cacheEntry.ttlMs || session.cacheEntry.slotIndex < session.slotIndex) {
                                session.cacheEntry = new CacheEntry();
                                session.cacheEntry.slotIndex = session.slotIndex;
                                session.cacheEntry.createdAt = loadTime;
                                session.cacheEntry.ttlMs = timeoutMs;
                                // A null token becomes "" so the entry and onExposureResult
                                // compare real strings; onExposureResult removes the entry only
                                // when the tokens match.
                                if (session.token == null) {
                                    session.token = "";
                                }
                                session.cacheEntry.token = session.token;
                                session.cacheEntry.cachePolicy = cacheConfig.policy;
                                session.cacheEntry.cacheKey = cacheConfig.key;
                                session.cacheEntry.position = session.actionRouter.position;
                                session.cacheEntry.placement = session.actionRouter.adSlot;
                                if (session.actionRouter.spaceRequest != null) {
                                    session.cacheEntry.mediaType = session.actionRouter.adSource;
                                    session.cacheEntry.extras = session.actionRouter.spaceRequest.extraList;
                                }
                                // Overwrites any entry under the same key in the shared map.
                                AdConfig.getInstance().cacheMap.put(cacheConfig.key, session.cacheEntry);
                            }
                        }
                    }
                    // The listener gets the ad only on this branch, after the cache entry is in
                    // place.
                    AdLoadListener listener = controller.adModel;
                    if (listener != null) {
                        listener.onAdLoaded(adData);
                    }
                    controller.shown = false;
                    return;
                }
                return;
            }
            return;
        }
        // Reached only for unsupported media types.
        setPeriod(80103);
    }

    @Override
    public void c() {
        da.c((String) payload);
        ve.c(((WeakReference<Activity>) host).get());
    }

    @Override
    public void start() {
        // Kinds 2 and 14 do the same work on two different owners: the download is marked as not
        // in progress under its key, then started through the owner's application context. Every
        // other kind does nothing.
        switch (kind) {
            case 2: {
                DownloadTask task = (DownloadTask) host;
                DownloadService downloadService = (DownloadService) payload;
                HashMap downloadingMap = downloadService.g;
                if (downloadingMap != null) {
                    // The FALSE mark is written before the start call, so code reading the map
                    // during the start sees the new state.
                    downloadingMap.put(task.key, Boolean.FALSE);
                }
                downloadService.a(downloadService.getApplicationContext(), task);
                return;
            }
            case 14: {
                DownloadTask task = (DownloadTask) host;
                DownloadDialogActivity dialogActivity = (DownloadDialogActivity) payload;
                HashMap downloadingMap = dialogActivity.downloadingMap;
                if (downloadingMap != null) {
                    downloadingMap.put(task.key, Boolean.FALSE);
                }
                dialogActivity.a(dialogActivity.getApplicationContext(), task);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void c(String activity) {
        da.c((String) payload, activity);
        ve.c(((WeakReference<Activity>) host).get());
    }

    @Override
    public void onAdAutoRefreshFail(WindMillError windMillError, String placementId) {
        // Each banner callback logs with the process id, then forwards to the HJ banner listener
        // in host; SDK errors become an HJAdError with code "9902" and the original message, and
        // the numeric error code appears only in the log.
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_banner_onAdAutoRefreshFail=");
        Log.d("HJ######TAG", sb.append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).append(":").append(placementId).toString());
        ((HJOnAdsSdkBannerListener) host).onAdAutoRefreshFail(HJAdError.parseErr("9902", windMillError.getMessage()), placementId);
    }

    @Override
    public void onAdAutoRefreshed(AdInfo adInfo) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_banner_onAdAutoRefreshed=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkBannerListener) host).onAdAutoRefreshed();
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_banner_onAdClicked=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkBannerListener) host).onAdClicked();
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_banner_onAdClosed=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkBannerListener) host).onAdClosed();
    }

    @Override
    public void onAdLoadError(WindMillError windMillError, String placementId) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_banner_onAdLoadError=");
        Log.d("HJ######TAG", sb.append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).append(":").append(placementId).toString());
        ((HJOnAdsSdkBannerListener) host).onAdLoadError(HJAdError.parseErr("9902", windMillError.getMessage()), placementId);
    }

    @Override
    public void onAdLoadSuccess(String placementId) {
        // Kind 5 forwards the success and prints the SDK's load-fail messages to standard output.
        // Any other kind treats payload as a BannerAdHolder and shows the banner in the
        // FrameLayout host only if it reports ready; otherwise the success is dropped.
        switch (kind) {
            case 5: {
                Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(Process.myPid()).append("___HJManager_banner_onAdLoadSuccess=").append(placementId).toString());
                ((HJOnAdsSdkBannerListener) host).onAdLoadSuccess(placementId);

                String loadFailMessages = ((WMBannerView) payload).getLoadFailMessages();

                System.out.println("HJ######TAG===" + loadFailMessages);
                return;
            }
            default: {
                BannerAdHolder holder = (BannerAdHolder) payload;
                if (holder.bannerAd.isReady()) {
                    holder.bannerAd.showAd((FrameLayout) host);
                }
                return;
            }
        }
    }

    @Override
    public void onAdShown(AdInfo adInfo) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_banner_onAdShown=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkBannerListener) host).onAdShown();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        BottomSheetPair parentState = (BottomSheetPair) host;
        RelativePadding padding = (RelativePadding) payload;
        int initialPaddingStart = padding.start;
        int initialPaddingEnd = padding.end;
        int initialPaddingBottom = padding.bottom;
        BottomSheetBehavior behavior = parentState.behavior;

        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets systemGestureInsets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
        // The top system-bar inset is stored on the behavior on every pass, whichever flags are
        // set.
        behavior.v = systemBarInsets.top;
        boolean isRtl = DimensionUtils.isLayoutRtl(view);

        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean bottomInsetApplied = false;
        if (behavior.n) {
            // The bottom inset is also saved in behavior.u; setting bottomInsetApplied makes the
            // behavior recompute below.
            paddingBottom = initialPaddingBottom + (behavior.u = insets.getSystemWindowInsetBottom());
            bottomInsetApplied = true;
        }

        if (behavior.o) {
            // In RTL the saved end padding sits on the left. Example: RTL, start 8, end 24, left
            // inset 10 gives left padding 34.
            paddingLeft = (isRtl ? initialPaddingEnd : initialPaddingStart) + systemBarInsets.left;
        }

        if (behavior.p) {
            paddingRight = (isRtl ? initialPaddingStart : initialPaddingEnd) + systemBarInsets.right;
        }

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginsChanged = false;
        // Each margin is written only when it differs, so marginsChanged stays false on repeat
        // passes and no extra layout is requested.
        if (behavior.r && margin.leftMargin != systemBarInsets.left) {
            margin.leftMargin = systemBarInsets.left;
            marginsChanged = true;
        }
        if (behavior.s && margin.rightMargin != systemBarInsets.right) {
            margin.rightMargin = systemBarInsets.right;
            marginsChanged = true;
        }
        if (behavior.t && margin.topMargin != systemBarInsets.top) {
            margin.topMargin = systemBarInsets.top;
            marginsChanged = true;
        }
        if (marginsChanged) {
            view.setLayoutParams(margin);
        }

        // Top padding is kept as the view already has it; only left, right and bottom come from
        // the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        if (parentState.flag) {
            // The gesture inset at the bottom is stored only when the sheet state asks for it.
            behavior.l = systemGestureInsets.bottom;
        }

        if (bottomInsetApplied || parentState.flag) {
            // The behavior recomputes only when a bottom inset was applied or the gesture inset
            // was stored; margin-only changes do not trigger it.
            behavior.p();
        }
        return insets;
    }

    @Override
    public boolean isSupported() {
        KeyguardManager keyguardManager = (KeyguardManager) this.payload;
        if (this.host == null) {
            return false;
        }
        if (keyguardManager == null) {
            return false;
        }
        try {
            Method isSupportedMethod = keyguardManager.getClass().getDeclaredMethod("isSupported");
            return (boolean) Objects.requireNonNull(isSupportedMethod.invoke(keyguardManager));
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public void onBitmapLoadFailed() {
        AdHostView adHostView = ((AdWebViewImpl) payload).adHost;
        if (adHostView != null) {
            adHostView.setLoading(false);
            ((AdWebViewImpl) payload).adHost.show();
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        MutableContextWrapper mutableContextWrapper =
                ((AdWebViewImpl) payload).contextWrapper;
        ImageLoadTask imageLoadTask =
                new ImageLoadTask(
                        bitmap,
                        mutableContextWrapper,
                        new AdEventHandler(
                                21,
                                this,
                                bitmap));
        TaskExecutor.execute(imageLoadTask);
    }

    @Override
    public void onExposureResult(int ok, String errorMsg, boolean delayed) {
        AdRefreshTask refreshTask = (AdRefreshTask) host;
        // A delayed exposure counts only while the controller reports itself fresh, and only if
        // the router exposes on load.
        if (delayed) {
            OctopusAdController controller = ((AdSession) payload).adController;
            if (controller != null) {
                delayed = controller.isFresh();
            }
        }
        // Only the first result per session does any work; impressionTracked is set before the
        // callback, so a second result, delayed or not, is ignored.
        AdSession session = refreshTask.host;

        if (!session.impressionTracked) {
            session.impressionTracked = true;
            if (delayed && session.actionRouter != null) {
                delayed = session.actionRouter.exposeOnLoad;
            }

            if (delayed && session.interactionCallback != null) {
                session.interactionCallback.onADExposed();
            }

            if (session.actionRouter != null) {
                // The show time is written to the entry only when the router also has params; an
                // entry under a router without params keeps its old shownAt.
                CacheEntry entry = session.cacheEntry;
                AdParams params = session.actionRouter.params;
                if (params != null) {
                    params.lastUpdate = System.currentTimeMillis();
                    if (entry != null) {
                        entry.shownAt = System.currentTimeMillis();
                    }
                }
            }

            if (session.cacheEntry != null) {
                if (session.token == null) {
                    session.token = "";
                }

                // The shared entry is removed only when it still carries this session's token, so
                // an entry that a later load wrote under the same key survives.
                if (session.token.equals(session.cacheEntry.token)) {
                    AdConfig.getInstance().cacheMap.remove(session.cacheEntry.cacheKey);
                }
            }
        }
    }

    @Override
    public void onError(HJAdError error, String message) {
    }

    @Override
    public AdData getAdData() {
        return null;
    }

    @Override
    public int getPrice() {
        // In the provider role payload is an ActionRouter and host an AdHostView, which
        // getMediaType, getAppId and getTimeout also read.
        return ((ActionRouter) payload).price;
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setPeriod(int code) {
        TaskExecutor.execute(new ReportRequest(this, code, 1));
        ((OctopusAdController) payload).shown = false;
    }

    /**
     * Scaling about (px, py) leaves that point fixed; for example a scale of 2 about (100, 50)
     * maps (100, 50) to itself and (110, 50) to (120, 50).
     */
    public static Matrix createScaleMatrix(float scaleX, float scaleY, float px, float py) {
        Matrix ret = new Matrix();
        ret.setScale(scaleX, scaleY, px, py);
        return ret;
    }

    /**
     * host is the destination size. After the enum lookup, cases 1 to 3 pivot on the left edge at
     * top, middle and bottom, 4 to 6 on the horizontal centre, and 7 to 9 on the right edge; any
     * other value throws.
     */
    public Matrix getPivotMatrix(float scaleX, float scaleY, int pivotPoint) {
        Size dest = (Size) host;
        final int height = dest.height;
        final int width = dest.width;

        switch (SwitchMaps.pivotPoint[EnumOrdinals.ordinal(pivotPoint)]) {
            case 1:
                return createScaleMatrix(scaleX, scaleY, 0, 0);
            case 2:
                return createScaleMatrix(scaleX, scaleY, 0, height / 2f);
            case 3:
                return createScaleMatrix(scaleX, scaleY, 0, height);
            case 4:
                return createScaleMatrix(scaleX, scaleY, width / 2f, 0);
            case 5:
                return createScaleMatrix(scaleX, scaleY, width / 2f, height / 2f);
            case 6:
                return createScaleMatrix(scaleX, scaleY, width / 2f, height);
            case 7:
                return createScaleMatrix(scaleX, scaleY, width, 0);
            case 8:
                return createScaleMatrix(scaleX, scaleY, width, height / 2f);
            case 9:
                return createScaleMatrix(scaleX, scaleY, width, height);
        }

        throw new IllegalArgumentException("Illegal PivotPoint");
    }

    public Matrix getCoverMatrix(int pivotPoint) {
        // Scales are relative to a source already stretched to the destination: the larger ratio
        // wins so the source covers the destination. Example: destination 200x100, source 100x100
        // gives 2 and 1, final 2, so the result is (1, 2) and the height overflows. A zero source
        // side gives an infinite or NaN float, not an exception.
        Size dest = (Size) host;
        Size src = (Size) payload;

        float scaleX = (float) dest.width / src.width;
        float scaleY = (float) dest.height / src.height;
        float finalScale = Math.max(scaleX, scaleY);

        return getPivotMatrix(finalScale / scaleX, finalScale / scaleY, pivotPoint);
    }

    public Matrix getFillMatrix(int pivotPoint) {
        // Ratios are source over destination, undoing the stretch to the destination. Example:
        // source 100x50, destination 200x200 gives (0.5, 0.25).
        Size src = (Size) payload;
        Size dest = (Size) host;

        float scaleX = (float) src.width / dest.width;
        float scaleY = (float) src.height / dest.height;

        return getPivotMatrix(scaleX, scaleY, pivotPoint);
    }

    public Matrix getFitMatrix(int pivotPoint) {
        // The smaller ratio wins so the whole source fits. Example: destination 200x100, source
        // 100x100 gives 2 and 1, final 1, so the result is (0.5, 1) and the width is halved about
        // the pivot.
        Size dest = (Size) host;
        Size src = (Size) payload;

        float scaleX = (float) dest.width / src.width;
        float scaleY = (float) dest.height / src.height;
        float finalScale = Math.min(scaleX, scaleY);

        return getPivotMatrix(finalScale / scaleX, finalScale / scaleY, pivotPoint);
    }

    public Matrix getScaleMatrix(ScaleType scaleType) {
        // A null scaleType throws NullPointerException at the switch; types without a case return
        // null.
        Size dest = (Size) host;
        final int height = dest.height;
        final int width = dest.width;

        Size src = (Size) payload;

        final int bmpHeight = src.height;

        switch (scaleType) {
            case NONE_KEEP_ASPECT_RATIO:
                // Identical to the fill ratios with pivot 1.
                return getPivotMatrix((float) src.width / width, (float) bmpHeight / height, 1);

            case NONE_IGNORE_ASPECT_RATIO:
                return getPivotMatrix(1, 1, 1);

            // Fit
            case FIT_CENTER:
                return getFitMatrix(5);

            case FIT_TOP:
                return getFitMatrix(1);

            case FIT_BOTTOM:
                return getFitMatrix(9);

            // Fill
            case FILL_TOP_LEFT:
                return getFillMatrix(1);

            case FILL_TOP_CENTER:
                return getFillMatrix(2);

            case FILL_TOP_RIGHT:
                return getFillMatrix(3);

            case FILL_CENTER_LEFT:
                return getFillMatrix(4);

            case FILL_CENTER:
                return getFillMatrix(5);

            case FILL_CENTER_RIGHT:
                return getFillMatrix(6);

            case FILL_BOTTOM_LEFT:
                return getFillMatrix(7);

            case FILL_BOTTOM_CENTER:
                return getFillMatrix(8);

            case FILL_BOTTOM_RIGHT:
                return getFillMatrix(9);

            // Cover
            case COVER_TOP_LEFT:
                return getCoverMatrix(1);

            case COVER_TOP_CENTER:
                return getCoverMatrix(2);

            case COVER_TOP_RIGHT:
                return getCoverMatrix(3);

            case COVER_CENTER_LEFT:
                return getCoverMatrix(4);

            case COVER_CENTER:
                return getCoverMatrix(5);

            case COVER_CENTER_RIGHT:
                return getCoverMatrix(6);

            case COVER_BOTTOM_LEFT:
                return getCoverMatrix(7);

            case COVER_BOTTOM_CENTER:
                return getCoverMatrix(8);

            case COVER_BOTTOM_RIGHT:
                return getCoverMatrix(9);

            // None or Fit
            case NONE_FIT_TOP:
                // Fill is chosen when the source height is no larger than both destination sides;
                // otherwise fit. Example: source height 80 in a 100x120 destination fills.
                return bmpHeight <= width && bmpHeight <= height ? getFillMatrix(1) : getFitMatrix(1);

            case NONE_FIT_CENTER:
                return bmpHeight <= width && bmpHeight <= height ? getFillMatrix(5) : getFitMatrix(5);

            case NONE_FIT_BOTTOM:
                return bmpHeight <= width && bmpHeight <= height ? getFillMatrix(9) : getFitMatrix(9);

            default:
                return null;
        }
    }

    @Override
    public void register(OaidListener listener) {
        KeyguardManager keyguardManager = (KeyguardManager) this.payload;
        // With no host context the listener is never called. Reflection failures and a null result
        // reach the listener as an error.
        if (this.host == null) {
            return;
        }
        if (keyguardManager == null) {
            listener.onError(new OaidException("KeyguardManager not found"));
        } else {
            try {
                Method method = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
                Object result = method.invoke(keyguardManager);
                if (result == null) {
                    throw new OaidException("OAID obtain failed");
                }
                String oaid = result.toString();
                listener.onSuccess(oaid);
            } catch (Exception e) {
                listener.onError(e);
            }
        }
    }

    @Override
    public MediaType getMediaType() {
        return ((AdHostView) host).getMediaType();
    }

    @Override
    public String getAppId() {
        return ((ActionRouter) payload).appId;
    }

    @Override
    public long getTimeout() {
        return ((ActionRouter) payload).timeout;
    }

    public boolean isReady() {
        return (Boolean) payload != null;
    }

    @Override
    public void setRequest(AdWebView request) {
    }

    @Override
    public void setDelay(long delay) {
        switch (kind) {
            case 15:
                break;
            case 17:
                TextView textView = (TextView) host;
                int seconds = (int) (delay / 1000 + 1);
                // The number is joined into the text before format is called, and no format
                // arguments are passed.
                textView.setText(String.format(Locale.US, "" + seconds + "秒后自动跳转详情页", new Object[0]));
                if (seconds <= 3) {
                    textView.setBackgroundResource(R.drawable.oct_bg_common_orange);
                    break;
                }
                break;
            default:
                TextView textView1 = (TextView) host;
                int seconds1 = (int) (delay / 1000 + 1);
                textView1.setText(String.format(Locale.US, "" + seconds1 + "秒后自动跳转详情页", new Object[0]));
                if (seconds1 <= 3) {
                    textView1.setBackgroundResource(R.drawable.oct_bg_common_orange);
                    break;
                }
                break;
        }
    }

    @Override
    public void onFeedAdLoad(String message) {
        FrameLayout frameLayout = (FrameLayout) this.host;
        DebugLogger.debug(new StringBuilder("___"), "___onFeedAdLoad", "HJ######TAG");
        List<HJNativeAdData> adList = (List) ((NativeAdHolder) payload).adSource.getNativeADDataList();
        if (adList != null && adList.size() > 0) {
            Log.d("HJ######TAG", "___" + Process.myPid() + "___unifiedADData.size=" + adList.size());
            HJNativeAdData adData = adList.get(0);
            if (adData.isExpressAd()) {
                adData.render();
                View expressAdView = adData.getExpressAdView();
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(expressAdView);
                }
            }
        }
    }

    @Override
    public void stop() {
        switch (kind) {
            // Kind 15 releases the loaded session and clears host, so a second stop does nothing.
            case 15:
                AdData session = (AdData) host;
                if (session != null) {
                    ((AdSession) session).release();
                    host = null;
                }
                return;
            case 17:
                // Kind 17 forces state 3 and the delayed flag before resolving and applying the
                // state, then finishes the session.
                final AdSession adUnit = (AdSession) payload;
                adUnit.state = 3;
                adUnit.delayed = true;
                AdSession.applyState(adUnit, AdSession.resolveState(adUnit));
                adUnit.finish();
                return;
            default:
                // Other kinds mark the AdHostView closed, report click code 3 through its web view
                // when one exists, then dispose it.
                AdHostView adHostView = (AdHostView) payload;
                adHostView.state = 3;
                adHostView.closing = true;
                AdWebViewImpl webView = adHostView.webView;
                if (webView != null) {
                    webView.handleClick(3, AdHostView.clickMetrics(adHostView));
                }
                adHostView.dispose();
        }
    }

    @Override
    public void onAdAutoRefreshFail(HJAdError error, String message) {
    }

    @Override
    public void onAdAutoRefreshed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoadError(HJAdError error, String message) {
    }

    @Override
    public void onAdShown() {
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError error, String placementId) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Interstitial_onInterstitialAdLoadError=");
        Log.d("HJ######TAG", sb.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdLoadError(HJAdError.parseErr("9902", error.getMessage()), placementId);
    }

    @Override
    public void onInterstitialAdClicked(AdInfo info) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Interstitial_onInterstitialAdClicked=");
        Log.d("HJ######TAG", sb.append(info.toString()).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(AdInfo info) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Interstitial_onInterstitialAdClosed=");
        Log.d("HJ######TAG", sb.append(info.toString()).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdClosed();
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(Process.myPid()).append("___HJManager_Interstitial_onInterstitialAdLoadSuccess=").append(placementId).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdLoadSuccess(placementId);
        String loadFailMessages = ((WMInterstitialAd) payload).getLoadFailMessages();
        System.out.println("HJ######TAG===" + loadFailMessages);
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo info) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Interstitial_onInterstitialAdPlayEnd=");
        Log.d("HJ######TAG", sb.append(info.toString()).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdPlayEnd();
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError error, String placementId) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Interstitial_onInterstitialAdPlayError=");
        Log.d("HJ######TAG", sb.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdLoadError(HJAdError.parseErr("9903", error.getMessage()), placementId);
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo info) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Interstitial_onInterstitialAdPlayStart=");
        Log.d("HJ######TAG", sb.append(info.toString()).toString());
        ((HJOnAdsSdkInterstitialListener) host).onInterstitialAdPlayStart();
    }

//splash
    @Override
    public void onSplashAdClicked(AdInfo adInfo) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Splash_onSplashAdClicked=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkSplashListener) host).onSplashAdClicked();
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Splash_onSplashAdFailToLoad=");
        Log.d("HJ######TAG", sb.append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).append(":").append(placementId).toString());
        ((HJOnAdsSdkSplashListener) host).onSplashAdFailToLoad(HJAdError.parseErr("9902", windMillError.getMessage()), placementId);
    }

    /**
     * The failure is only logged; the splash listener is not called for it.
     */
    @Override
    public void onSplashAdFailToPresent(WindMillError windMillError, String placementId) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Splash_onSplashAdFailToPresent=");
        Log.d("HJ######TAG", sb.append(windMillError.getErrorCode()).append(":").append(windMillError.getMessage()).append(":").append(placementId).toString());
    }

    @Override
    public void onSplashAdSuccessLoad(String placementId) {
        Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(Process.myPid()).append("___HJManager_Splash_onSplashAdSuccessLoad=").append(placementId).toString());
        ((HJOnAdsSdkSplashListener) host).onSplashAdSuccessLoad(placementId);

        // The splash object is null-checked before reading its load-fail messages, unlike the
        // banner and interstitial paths.
        WMSplashAd mWindSplashAD = ((HJAdsSdkSplash) payload).mWindSplashAD;
        if (mWindSplashAD != null) {
            String loadFailMessages = mWindSplashAD.getLoadFailMessages();
            System.out.println("HJ######TAG===" + loadFailMessages);
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo adInfo) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Splash_onSplashAdSuccessPresent=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkSplashListener) host).onSplashAdSuccessPresent();
    }

    @Override
    public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iWMSplashEyeAd) {
        StringBuilder sb = DeviceUtils.newStringBuilder("___");
        SdkHelper.appendProcessId(sb, "___HJManager_Splash_onSplashClosed=");
        Log.d("HJ######TAG", sb.append(adInfo.toString()).toString());
        ((HJOnAdsSdkSplashListener) host).onSplashClosed();
    }


    /**
     * Process-wide cache filled by getAndroidId; "" until a read succeeds.
     */
    public static String androidId = "";
    /**
     * Cleared on the first call that has a context, so the settings read happens at most once per
     * process.
     */
    public static boolean androidIdPending = true;

    /**
     * The id is read only on the first call with a context and cached for the process. If the
     * privacy filter blocks that first read, "" is returned from then on; without a context "" is
     * returned and the read waits for a later call.
     */
    public static String getAndroidId(Context context) {
        if (androidIdPending && context != null) {
            androidIdPending = false;
            AppFilter filter = DeviceUtils2.appFilter;
            // A null filter means no restriction, so the id is read.
            if (filter == null || filter.isCanUsePhoneState()) {
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (androidId == null) {
                    androidId = "";
                }
            }
        }
        return androidId;
    }

    public final void onTick(long millisUntilFinished) {

    }

    public static File getGuidFile(Context context) {
        // A file is returned only below API 30 with write permission granted (0 is
        // PERMISSION_GRANTED) and external storage mounted; otherwise null, and callers skip the
        // file steps.
        if (Build.VERSION.SDK_INT < 30 && context != null && context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0 && "mounted".equals(Environment.getExternalStorageState())) {
            return new File(Environment.getExternalStorageDirectory(), "Android/.GUID_uuid");
        }
        return null;
    }

    private final void releaseResources() {

    }

    @Override
    public void onSuccess(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            onError(new OaidException("OAID is empty"));
            return;
        }
        this.payload = oaid;
    }

    // Without an OAID and an android id, a GUID is kept in settings, preferences and external storage
    @Override
    public void onError(Exception exception) {
        exception.getMessage();
        // The fallback runs only when no android id is available, either because it is empty or
        // because the first read was blocked.
        if (TextUtils.isEmpty(getAndroidId((Application) this.host))) {
            final Application app = (Application) this.host;
            if (Build.VERSION.SDK_INT <= 28 && app != null) {
                app.checkSelfPermission("android.permission.READ_PHONE_STATE");
            }
            if (TextUtils.isEmpty("")) {
                StringBuilder sb = new StringBuilder();
                // Each Build field is added through ErrorLogger.appendField with 10, and the
                // string ends with the user name length mod 10, e.g. a 13-character name appends
                // 3.
                ErrorLogger.appendField(Build.BOARD, 10, sb);
                ErrorLogger.appendField(Arrays.deepToString(Build.SUPPORTED_ABIS), 10, sb);
                ErrorLogger.appendField(Build.DEVICE, 10, sb);
                ErrorLogger.appendField(Build.DISPLAY, 10, sb);
                ErrorLogger.appendField(Build.HOST, 10, sb);
                ErrorLogger.appendField(Build.ID, 10, sb);
                ErrorLogger.appendField(Build.MANUFACTURER, 10, sb);
                ErrorLogger.appendField(Build.BRAND, 10, sb);
                ErrorLogger.appendField(Build.MODEL, 10, sb);
                ErrorLogger.appendField(Build.PRODUCT, 10, sb);
                ErrorLogger.appendField(Build.BOOTLOADER, 10, sb);
                ErrorLogger.appendField(Build.HARDWARE, 10, sb);
                ErrorLogger.appendField(Build.TAGS, 10, sb);
                ErrorLogger.appendField(Build.TYPE, 10, sb);
                String deviceInfo = sb.append(Build.USER.length() % 10).toString();

                // The GUID steps below run only when deviceInfo is empty.
                if (TextUtils.isEmpty(deviceInfo)) {
                    String guid;
                    if (app == null) {
                        guid = "";
                    } else {
                        // Lookup order is system settings, then the first line of the external
                        // file, then shared preferences; the first non-empty value is used.
                        guid = Settings.System.getString(app.getContentResolver(), "GUID_uuid");
                    }
                    if (TextUtils.isEmpty(guid)) {
                        String fileGuid = "";
                        if (app != null) {
                            File guidFile = getGuidFile(app);
                            if (guidFile != null) {
                                try (BufferedReader br = new BufferedReader(new FileReader(guidFile))) {
                                    // Only the first line is read; any error leaves the value as
                                    // "".
                                    fileGuid = br.readLine();
                                } catch (Exception e) {
                                }
                            }
                        }
                        guid = fileGuid;
                    }

                    String storedGuid = TextUtils.isEmpty(guid)
                            ? (app != null ? app.getSharedPreferences("GUID", 0).getString("uuid", "") : "")
                            : guid;

                    if (TextUtils.isEmpty(storedGuid)) {
                        // When no stored value exists, one random UUID is written to all three
                        // places so later lookups find it in whichever is readable.
                        String uuid = UUID.randomUUID().toString();
                        if (app != null) {
                            app.getSharedPreferences("GUID", 0).edit().putString("uuid", uuid).apply();
                        }
                        // Writing system settings needs the write-settings grant; without it the
                        // step is skipped, and a failed write is ignored.
                        if (app != null && Settings.System.canWrite(app)) {
                            try {
                                Settings.System.putString(app.getContentResolver(), "GUID_uuid", uuid);
                            } catch (Exception unused) {
                            }
                        }

                        if (app != null) {
                            File guidFile = getGuidFile(app);
                            if (guidFile != null) {
                                // Write errors are swallowed, so the preferences copy may be the
                                // only one stored.
                                try (BufferedWriter bw = new BufferedWriter(new FileWriter(guidFile))) {
                                    if (!guidFile.exists()) {
                                        guidFile.createNewFile();
                                    }
                                    bw.write(uuid);
                                    bw.flush();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void postBitmapTask(Bitmap bitmap) {
        // Posts a Dispatch carrying this handler and the bitmap to the main thread; kind 16 uses
        // code 6 and every other kind code 13.
        switch (kind) {
            case 16:
                TaskExecutor.runOnMain(
                        new Dispatch(
                                6, this, bitmap));
                return;
            default:
                TaskExecutor.runOnMain(
                        new Dispatch(
                                13, this, bitmap));
        }
    }

}
