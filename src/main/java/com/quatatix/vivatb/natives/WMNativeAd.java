/*
 * Wraps one native ad placement: filter, custom-group, ad-source, activity-filter and auto-load
 * settings live in models here and are attached to a NativeAdController when a load starts. loadAd
 * stores the listener and calls privateLoadAd. privateLoadAd either promotes a preloaded
 * nextController and reports success at once, or reuses or creates controller and starts a load.
 * When the current ad first plays with auto-load on, onNativeAdFirstPlay builds nextController to
 * load ahead with the same request and models. Results reach the NativeAdLoadListener through the
 * shared WindMillAd handler, and destroy detaches and releases both controllers.
 */
package com.quatatix.vivatb.natives;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.ActivityFilterModel;
import com.quatatix.vivatb.common.AdFilterModel;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.AutoAdLoadModel;
import com.quatatix.vivatb.common.CustomGroupModel;
import com.quatatix.vivatb.common.NativeAdCallback;
import com.quatatix.vivatb.common.NativeAdController;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.utils.WMAdSourceStatusWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class WMNativeAd implements NativeAdCallback, NativeAdController.AdLoadCallback {


    /**
     * Weak so this wrapper does not keep the Activity alive; it stays null for a non-Activity
     * context, and then getActivity returns null.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * The settings models are created once and passed by reference to every controller built here,
     * so setters called between loads apply to the next load.
     */
    private CustomGroupModel mCustomGroupModel;

    private AdSourceModel mWMAdSourceModel;

    private AdFilterModel mAdFilterModel;

    private AutoAdLoadModel mWMAutoAdLoadModel;

    private ActivityFilterModel mActivityFilterModel;

    private NativeAdLoadListener nativeAdLoadListener;

    private NativeAdController controller;

    /**
     * Preloaded controller started by onNativeAdFirstPlay; privateLoadAd moves it into controller
     * on the next loadAd.
     */
    private NativeAdController nextController;

    private WMNativeAdRequest mRequest;

    /**
     * Listener callbacks are posted to this handler instead of being called on the thread that
     * reported the result.
     */
    private Handler mHandler;
    /**
     * Stays empty when the request is null or has an empty id; the error reports and the outer
     * failure callback in loadAd use it.
     */
    private String placementId = "";

    public WMNativeAd(Context context, WMNativeAdRequest request) {

        if (context instanceof Activity) {
            activityWeakReference = new WeakReference<>((Activity) context);
        }
        if (request != null && !TextUtils.isEmpty(request.getPlacementId())) {
            placementId = request.getPlacementId();
        }
        mRequest = request;

        mCustomGroupModel = new CustomGroupModel();
        mWMAdSourceModel = new AdSourceModel();
        mAdFilterModel = new AdFilterModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
        mActivityFilterModel = new ActivityFilterModel();

        mHandler = WindMillAd.sharedAds().getHandler();

    }

    private Activity getActivity() {

        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }

    private boolean privateLoadAd(final WMNativeAdRequest adRequest) {

        try {

            // Reset on the shared request before every load, including when a preloaded controller
            // is promoted.
            mRequest.isLoadToOut = false;

            WMLogUtil.i("----NativeAd-----privateLoadAd " + (controller != null) + " " + (nextController != null) + " " + hashCode());

            // A finished preload is handed over without a new request, and success is posted to
            // the listener right away.
            if (nextController != null) {

                controller = nextController;
                nextController = null;

                onVideoAdLoadSuccess(controller.getNativeAdDataList(), adRequest.getPlacementId());

            } else {

                // controller is reused across loads, so the activity and models are reattached
                // each time to pick up changes made since the last load.
                if (controller == null) {
                    controller = new NativeAdController(adRequest, this);
                }
                controller.setActivity(getActivity());
                controller.setCustomGroupModel(mCustomGroupModel);
                controller.setAdFilterModel(mAdFilterModel);
                controller.setActivityFilterModel(mActivityFilterModel);
                controller.setAdSourceModel(mWMAdSourceModel);

                // Passes false here, while the preload in onNativeAdFirstPlay passes true.
                controller.loadAd(adRequest, false);

            }
            // True only means a load was started or a preload was handed over, not that ad data is
            // available.
            return true;
        } catch (Throwable e) {

            //点位监测
            PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "load",
                    WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage());
            // 5: native ad type
            pointEntityWMError.setAdtype(String.valueOf(5));
            // Error event tagged with ad type 5 and this placement before being committed.
            pointEntityWMError.setPlacement_id(placementId);
            pointEntityWMError.commit();

            // The caller gets false now and onError later, once the handler runs the posted
            // callback.
            onVideoAdLoadFail(WindMillError.ERROR_AD_REQUEST, adRequest.getPlacementId());

            return false;
        }
    }


    /**
     * Clears each controller's listeners before destroy(true) so no later events arrive through
     * them. It then nulls both fields, so a later loadAd builds a fresh controller;
     * nativeAdLoadListener is kept.
     */
    public void destroy() {

        if (controller != null) {

            controller.setAdSourceStatusListener(null);
            controller.setAdEventListener(null);
            controller.setAdStateListener(null);
            controller.setAutoAdLoadListener(null);
            controller.destroy(true);
            controller = null;
        }

        if (nextController != null) {

            nextController.setAdSourceStatusListener(null);
            nextController.setAdEventListener(null);
            nextController.setAdStateListener(null);
            nextController.setAutoAdLoadListener(null);
            nextController.destroy(true);
            nextController = null;
        }

        // The auto-load model outlives destroy, so its listener is detached here too.
        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setAutoAdLoadListener(null);
        }

    }

    /**
     * Reads only the current controller, not a pending preload; empty string when there is none.
     */
    public String getLoadFailMessages() {

        if (controller != null) {
            return controller.getLoadFailMessages();
        }

        return "";
    }

    /**
     * Prefers the preloaded controller's list over the current one; null when neither exists.
     */
    public List<WMNativeAdData> getNativeADDataList() {

        if (nextController != null) {
            return nextController.getNativeAdDataList();
        } else if (controller != null) {
            return controller.getNativeAdDataList();
        }

        return null;
    }

    public WMNativeAdRequest getRequest() {
        return mRequest;
    }

    /**
     * A null listener keeps the previously stored one. Failures here are reported with the stored
     * placementId, not the request's.
     */
    public boolean loadAd(NativeAdLoadListener nativeAdLoadListener) {

        try {

            if (nativeAdLoadListener != null) {
                this.nativeAdLoadListener = nativeAdLoadListener;
            }

            return privateLoadAd(mRequest);
        } catch (Throwable e) {

            //点位监测
            PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "load",
                    WindMillError.ERROR_AD_REQUEST.getErrorCode(), e.getMessage());
            // 5: native ad type
            pointEntityWMError.setAdtype(String.valueOf(5));
            pointEntityWMError.setPlacement_id(placementId);
            pointEntityWMError.commit();

            onVideoAdLoadFail(WindMillError.ERROR_AD_REQUEST, placementId);

            return false;
        }
    }

    /**
     * Runs only when the current controller has auto-load on. The preload gets the auto-load
     * model, which privateLoadAd never attaches, and loads with true. Exceptions are printed and
     * swallowed so playback is not disturbed.
     */
    @Override
    public void onNativeAdFirstPlay() {

        try {

            // preload the next ad once the current one starts playing
            if (controller != null && controller.isAutoLoad()) {

                WMLogUtil.i("-------AdFirstPlay ");

                nextController = new NativeAdController(mRequest, this);
                nextController.setAutoAdLoadModel(mWMAutoAdLoadModel);
                nextController.setActivity(getActivity());
                mRequest.setPlacementId(mRequest.getPlacementId());
                nextController.setCustomGroupModel(mCustomGroupModel);
                nextController.setAdFilterModel(mAdFilterModel);
                nextController.setActivityFilterModel(mActivityFilterModel);
                nextController.setAdSourceModel(mWMAdSourceModel);
                nextController.loadAd(mRequest, true);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    /**
     * The listener is checked when the posted task runs, so a failure with no listener set by then
     * is dropped.
     */
    @Override
    public void onVideoAdLoadFail(final WindMillError error, final String placementId) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (nativeAdLoadListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdLoadFail " + error + "|" + placementId);
                    nativeAdLoadListener.onError(error, placementId);
                }
            }
        });
    }

    /**
     * The data list is not forwarded; the listener reads it afterwards through
     * getNativeADDataList.
     */
    @Override
    public void onVideoAdLoadSuccess(List<WMNativeAdData> data, final String placementId) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (nativeAdLoadListener != null) {

                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdLoadSuccess |" + placementId);
                    nativeAdLoadListener.onFeedAdLoad(placementId);
                }
            }
        });
    }

    /**
     * These setters only change the models; privateLoadAd reattaches them, so they take effect on
     * the next load.
     */
    @Override
    public void setActivityChannelFilterList(Set<Integer> set) {

        if (mActivityFilterModel != null) {
            mActivityFilterModel.setActivityChannelFilterList(set);
        }
    }

    /**
     * Each call installs a new wrapper around the given listener.
     */
    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {

        if (mWMAdSourceModel != null) {
            mWMAdSourceModel.setAdSourceStatusListener(new WMAdSourceStatusWrapper(listener));
        }
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {

        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setAutoAdLoadListener(listener);
        }
    }

    @Override
    public void setCustomGroup(HashMap<String, String> map) {

        if (mCustomGroupModel != null) {
            mCustomGroupModel.setCustomGroup(map);
        }
    }

    @Override
    public void setFilter(WMAdFilter wmAdFilter) {

        if (mAdFilterModel != null) {
            mAdFilterModel.setFilter(wmAdFilter);
        }
    }

    /**
     * Callback contract for load results, always invoked on the shared handler.
     */
    public interface NativeAdLoadListener {

        void onError(WindMillError error, String placementId);

        /**
         * @param placementId 请求广告的PlacementId
         */
        void onFeedAdLoad(String placementId);
    }
}
