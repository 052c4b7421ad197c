/*
 * Loads feed ads for one slot index and wraps each result for the WindMill native ad layer,
 * choosing an express or a native wrapper per ad. loadAd reads optional size values from the
 * options map as given and clamps the ad count. It then requests feed ads from the object supplied
 * by GroAdapterProxy. The callback wraps every ad that has a mediation manager and reports the
 * list through the listener. Win and loss prices go to the first kept ad only, and release
 * destroys every kept ad and detaches the listener so late callbacks report nothing.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.velmetra.libs.Q1.B;
import com.velmetra.libs.Q1.G;
import com.velmetra.libs.Q1.P;
import com.velmetra.libs.Q1.Y;
import com.velmetra.libs.Q1.x;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;
import com.quatatix.vivatb.natives.WMNativeAdData;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GroFeedAdAdapter extends BaseNativeAdapter {

    /**
     * Rebuilt for each kept ad, so the success callback gets the bundle of the last ad added.
     */
    AdBundle adBundle;

    /**
     * Set to null by release; every reporting path checks it first.
     */
    BaseNativeAdapter.AdLoadListener listener;
    /**
     * getAdList returns this list as-is, so callers share it rather than holding a copy.
     */
    List<WMNativeAdData> adList = new ArrayList();
    private G ttAdNative;
    int slotIndex;

    public GroFeedAdAdapter(BaseNativeAdapter.AdLoadListener listener, int slotIndex) {
        this.listener = listener;
        this.slotIndex = slotIndex;

    }

    @Override
    public final void notifyWin(double ecpm) {
        // The price reaches only the first ad in the list, through its origin object cast to Y.
        if (this.adList != null && this.adList.size() > 0) {
            WMNativeAdData nativeAdData = this.adList.get(0);
            P nativeExpressAd = (Y) nativeAdData.getOriginNativeAdData();
            if (nativeExpressAd != null) {
                nativeExpressAd.win(ecpm);
            }
        }
    }

    @Override
    public final void release() {
        // Because the listener is nulled first, a success callback arriving later calls release
        // again, which destroys the late ads instead of reporting them.
        this.listener = null;
        if (this.ttAdNative != null) {
            this.ttAdNative = null;
        }
        if (this.adList != null) {
            // Each wrapper is destroyed and then the list is emptied, which leaves hasAds false.
            Iterator<WMNativeAdData> it = this.adList.iterator();
            while (it.hasNext()) {
                it.next().destroy();
            }
            this.adList.clear();
        }
    }

    @Override
    public final List<WMNativeAdData> getAdList() {
        return this.adList;
    }

    @Override
    public final void notifyLoss(double ecpm, String reason, String winBidder) {
        // Mirrors notifyWin: the first ad alone receives the loss, with reason and winning bidder
        // unchanged.
        if (this.adList != null && this.adList.size() > 0) {
            WMNativeAdData nativeAdData = this.adList.get(0);
            P nativeExpressAd = (Y) nativeAdData.getOriginNativeAdData();
            if (nativeExpressAd != null) {
                nativeExpressAd.loss(ecpm, reason, winBidder);
            }
        }
    }

    @Override
    public final boolean hasAds() {
        return this.adList.size() > 0;
    }

    @Override
    public final void loadAd(final Context context, final WMCustomNativeAdapter customNativeAdapter, final String codeId, Map<String, Object> map) {
        try {
            // Drops earlier ads from the list without destroying them; release is the path that
            // destroys.
            this.adList.clear();
            SigmobLog.i("l loadAd " + codeId);
            // These start values are used when the map is null or has no nonzero entry; unlike the
            // draw adapter, map values are passed on unconverted, with no dp-to-pixel step.
            int w = 340;
            int h = 0;
            if (map != null) {
                try {
                    Object wo = map.get("ad_key_width");
                    // Each value must be a nonzero Integer, or the cast throws ClassCastException.
                    // The catch below then resets only w, and h is still 0 because its assignment
                    // is the last step in the block.
                    if (wo != null && (Integer) wo != 0) {
                        w = WMBidUtil.parseInt(String.valueOf(wo));
                    }
                    Object hi = map.get("ad_key_height");
                    if (hi != null && (Integer) hi != 0) {
                        h = WMBidUtil.parseInt(String.valueOf(hi));
                    }

                } catch (Exception e2) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e2.getMessage());
                    w = 340;
                }
            }

            ttAdNative = GroAdapterProxy.getTTAdNative();
            // Bidding type 1 asks for a single ad; any other type clamps getAdCount into 1..20, so
            // -3 becomes 1 and 50 becomes 20.
            int count = customNativeAdapter.getBiddingType() == 1 ? 1 : customNativeAdapter.getAdCount();
            if (count <= 0) {
                count = 1;

            } else if (count > 20) {
                count = 20;
            }

            // Fixed values fill the first two size fields, while the map-derived values, codeId
            // and the clamped count go into others; the remaining fields get constants.
            com.velmetra.libs.Q1.c feedParams = new com.velmetra.libs.Q1.c();
            feedParams.a = codeId;
            feedParams.f = count;
            feedParams.g = true;
            feedParams.h = false;
            feedParams.b = 640;
            feedParams.c = 320;
            feedParams.d = w;
            feedParams.e = h;
            feedParams.i = null;
            feedParams.j = "";
            feedParams.k = 2;
            feedParams.m = true;
            feedParams.n = null;
            feedParams.o = 0;
            feedParams.p = null;
            feedParams.r = null;
            feedParams.s = null;
            feedParams.l = 0;
            feedParams.q = null;
            feedParams.t = null;
            feedParams.u = x.UNKNOWN;
            feedParams.x = null;
            feedParams.w = 0;
            feedParams.v = null;
            ttAdNative.loadFeedAd(feedParams, new B() {

                @Override
                public void onError(int code, String message) {
                    // Forwards the callback's error code, the reason GroAdapterProxy derives from
                    // the message, and the message with codeId appended.
                    if (listener != null) {
                        listener.onNativeAdFailToLoad(new WMAdapterError(code, GroAdapterProxy.getReason(message), message + " codeId "+codeId));
                    }
                }

                @Override
                public final void onFeedAdLoad(final List<Y> ads) {

                    // A null or empty list fails the load before any wrapper is built.
                    if (ads == null || ads.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                    "ads is null or size be 0 " + codeId));
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onFeedAdLoad-----------" + ads.size());
                    for (int i = 0; i < ads.size(); i++) {
                        Y feedAd = ads.get(i);
                        com.velmetra.libs.a2.d mediationManager = feedAd.getMediationManager();
                        boolean isExpress;
                        // isExpress also ends false when the method is absent (getMethod throws
                        // NoSuchMethodException) or when the invoked result is not a Boolean.
                        try {
                            isExpress = false;
                            // looked up reflectively; a null manager ends up here as a failure
                            Method method = mediationManager.getClass().getMethod("isExpress");
                            if (method != null) {
                                Object result = method.invoke(mediationManager);
                                isExpress = (boolean) result;
                            }
                        } catch (Exception e) {
                            isExpress = false;
                        }
                        // Unlike the draw adapter, non-express ads are kept too. Express ones get
                        // GroExpressFeedAdData and the others GroFeedNativeAdData; only ads
                        // without a mediation manager are dropped.
                        if (mediationManager != null) {
                            adBundle = AdBundleBuilder.build(feedAd, slotIndex, codeId, 0);
                            WMNativeAdData adData;
                            if (isExpress) {
                                adData = new GroExpressFeedAdData(feedAd, customNativeAdapter, adBundle);
                            } else {
                                adData = new GroFeedNativeAdData(feedAd, customNativeAdapter, adBundle);
                            }
                            adList.add(adData);
                        }

                    }
                    // An empty list here means every returned ad lacked a mediation manager,
                    // because all other ads were kept.
                    if (adList.size() == 0) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                    "ads express is null:" + codeId));
                        }
                    } else {
                        if (listener != null) {
                            listener.onNativeAdLoadSuccess(adList, adBundle);
                        } else {
                            // Released while the request was pending: the late ads are destroyed.
                            release();
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable raised while preparing or starting the request is reported as an
            // adapter load error that carries only the exception message.
            if (listener != null) {
                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                        e.getMessage()));
            }
        }
    }
}
