// Stand-in for the mediation SDK's NativeAdController (outside code, not rebuilt): one load of a native
// placement. It loads adCount express ads once the SDK has been started and the placement id is not
// empty (and the app's filter admits the source), else a load error. A preload (loadAd(.., true)) reports
// to the auto-load listener instead of the callback. The first ad shown is reported to AdLoadCallback.
package com.quatatix.vivatb.common;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.base.WMAdSession;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRequest;

import java.util.ArrayList;
import java.util.List;

public class NativeAdController {

    public interface AdLoadCallback {
        void onNativeAdFirstPlay();
    }

    private final NativeAdCallback callback;
    private Activity activity;
    private AdFilterModel adFilterModel;
    private AdSourceModel adSourceModel;
    private AutoAdLoadModel autoAdLoadModel;
    private WMAdSourceStatusListener adSourceStatusListener;
    private AutoAdLoadListener autoAdLoadListener;
    private WMAdSession session;
    private final List<WMNativeAdData> ads = new ArrayList<>();
    private boolean firstPlayed;

    public NativeAdController(WMNativeAdRequest request, NativeAdCallback callback) {
        this.callback = callback;
        this.session = new WMAdSession(request);
    }

    public void setActivity(Activity activity) { this.activity = activity; }

    public void setAdFilterModel(AdFilterModel model) { this.adFilterModel = model; }

    public void setAdSourceModel(AdSourceModel model) { this.adSourceModel = model; }

    public void setAutoAdLoadModel(AutoAdLoadModel model) { this.autoAdLoadModel = model; }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) { this.adSourceStatusListener = listener; }

    // The custom group, activity filter and the SDK's own event/state listeners play no part in these loads.
    public void setCustomGroupModel(CustomGroupModel model) { }

    public void setActivityFilterModel(ActivityFilterModel model) { }

    public void setAdEventListener(AdEventListener listener) { }

    public void setAdStateListener(AdStateListener listener) { }

    public void setAutoAdLoadListener(AutoAdLoadListener listener) { this.autoAdLoadListener = listener; }

    /** Auto-load is on when the placement has an auto-load listener. */
    public boolean isAutoLoad() {
        return autoLoadListener() != null;
    }

    private AutoAdLoadListener autoLoadListener() {
        if (autoAdLoadListener != null) {
            return autoAdLoadListener;
        }
        return autoAdLoadModel != null ? autoAdLoadModel.getAutoAdLoadListener() : null;
    }

    public void loadAd(WMNativeAdRequest request, final boolean isPreload) {
        destroyAds();
        session = new WMAdSession(request);
        final String placementId = request.getPlacementId();
        WindMillError error = session.load();
        AdInfo info = session.getAdInfo();
        if (error == null && adFilterModel != null && adFilterModel.getFilter() != null && !adFilterModel.getFilter().accept(info)) {
            error = WindMillError.ERROR_AD_REQUEST;
        }
        if (error == null) {
            Context context = activity != null ? activity : WindMillAd.sharedAds().getContext();
            for (int i = 0; i < request.getAdCount(); i++) {
                ads.add(new NativeExpressAdData(this, info, context));
            }
        }
        WMAdSourceStatusListener sourceListener = adSourceStatusListener != null ? adSourceStatusListener
                : adSourceModel != null ? adSourceModel.getAdSourceStatusListener() : null;
        if (sourceListener != null && info != null) {
            if (error == null) sourceListener.onAdSourceLoadSuccess(info);
            else sourceListener.onAdSourceLoadFailed(info, error);
        }
        if (isPreload) {
            final AutoAdLoadListener l = autoLoadListener();
            final WindMillError e = error;
            if (l != null) {
                WMAdSession.post(() -> {
                    if (e == null) l.onAutoAdLoadSuccess(placementId);
                    else l.onAutoAdLoadFail(e, placementId);
                });
            }
        } else if (error == null) {
            callback.onVideoAdLoadSuccess(getNativeAdDataList(), placementId);
        } else {
            callback.onVideoAdLoadFail(error, placementId);
        }
    }

    public List<WMNativeAdData> getNativeAdDataList() {
        return new ArrayList<>(ads);
    }

    public String getLoadFailMessages() {
        return session.getLoadFailMessages();
    }

    /** Called by an ad of this load when it is first on screen. */
    void onAdShown() {
        if (!firstPlayed) {
            firstPlayed = true;
            if (callback instanceof AdLoadCallback) {
                ((AdLoadCallback) callback).onNativeAdFirstPlay();
            }
        }
    }

    public void destroy(boolean destroyAds) {
        if (destroyAds) {
            destroyAds();
        }
        session.destroy();
    }

    private void destroyAds() {
        for (WMNativeAdData ad : ads) {
            ad.destroy();
        }
        ads.clear();
        firstPlayed = false;
    }
}
