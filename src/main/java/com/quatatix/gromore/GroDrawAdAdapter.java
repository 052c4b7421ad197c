/*
 * Loads draw-feed ads for one slot index and wraps each usable result for the WindMill native ad
 * layer. loadAd sizes the request from the screen, or from dp values in the options map, and
 * clamps the ad count. It then asks the object from GroAdapterProxy for draw-feed ads. The
 * callback keeps only ads whose mediation manager reports isExpress, wraps them as
 * GroDrawNativeAdData and reports them through the listener. Win and loss prices go to the first
 * kept ad, and release destroys every kept ad and detaches the listener so late callbacks report
 * nothing.
 */
package com.quatatix.gromore;

import android.content.Context;

import com.velmetra.libs.Q1.A;
import com.velmetra.libs.Q1.G;
import com.velmetra.libs.Q1.P;
import com.velmetra.libs.Q1.U;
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

public final class GroDrawAdAdapter extends BaseNativeAdapter {

    /**
     * Rebuilt for each kept ad, so the success callback receives the bundle built from the last ad
     * added to the list.
     */
    AdBundle adBundle;

    /**
     * Receives load results; release sets it to null, and after that every callback path skips
     * reporting.
     */
    BaseNativeAdapter.AdLoadListener listener;
    /**
     * Ads kept from the latest load; getAdList returns this same list rather than a copy, so
     * callers see later clears and additions.
     */
    List<WMNativeAdData> adList = new ArrayList();
    private G ttAdNative;
    int slotIndex;

    public GroDrawAdAdapter(BaseNativeAdapter.AdLoadListener listener, int slotIndex) {
        this.listener = listener;
        this.slotIndex = slotIndex;

    }

    /**
     * Converts dp to whole pixels using display density, rounding half up by adding 0.5 before
     * truncation; for example 360 dp at density 3.0 gives 1080.5, truncated to 1080.
     */
    private static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public final void release() {
        // Cleared first so a load callback that arrives after release neither reports to the old
        // listener nor keeps its ads: the success path calls release again instead.
        this.listener = null;
        if (this.ttAdNative != null) {
            this.ttAdNative = null;
        }
        if (this.adList != null) {
            // Each kept ad is destroyed before the list is emptied, so hasAds returns false
            // afterwards.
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
    public final void notifyWin(double ecpm) {
        // Only the first kept ad is told of the win; its origin object is cast to U and win
        // receives the price unchanged.
        if (this.adList != null && this.adList.size() > 0) {
            WMNativeAdData nativeAdData = this.adList.get(0);
            P nativeExpressAd = (U) nativeAdData.getOriginNativeAdData();
            if (nativeExpressAd != null) {
                nativeExpressAd.win(ecpm);
            }
        }
    }

    @Override
    public final void notifyLoss(double ecpm, String reason, String winBidder) {
        // As in notifyWin, only the first kept ad's origin object receives the loss, with price,
        // reason and winning bidder passed through.
        if (this.adList != null && this.adList.size() > 0) {
            WMNativeAdData nativeAdData = this.adList.get(0);
            P nativeExpressAd = (U) nativeAdData.getOriginNativeAdData();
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
            // Ads from an earlier load are removed from the list without destroy being called, so
            // a new load starts with no ads.
            this.adList.clear();
            SigmobLog.i("k loadAd " + codeId);
            // Defaults to the full screen size in pixels when the map gives no nonzero size.
            int expressViewWidth = context.getResources().getDisplayMetrics().widthPixels;
            int expressViewHeight = context.getResources().getDisplayMetrics().heightPixels;
            if (map != null) {
                try {
                    Object wo = map.get("ad_key_width");
                    // A value must be a nonzero Integer; a String or other type throws
                    // ClassCastException, and the catch below resets both sizes to the screen. Map
                    // values are dp and become pixels, e.g. 300 at density 2.0 gives 600.
                    if (wo != null && (Integer) wo != 0) {
                        expressViewWidth = dpToPx(context, WMBidUtil.parseInt(String.valueOf(wo)).intValue());
                    }
                    Object hi = map.get("ad_key_height");
                    if (hi != null && (Integer) hi != 0) {
                        expressViewHeight = dpToPx(context, WMBidUtil.parseInt(String.valueOf(hi)).intValue());
                    }
                } catch (Exception e2) {
                    WMLogUtil.d(WMLogUtil.TAG, "expressViewWidth:" + e2.getMessage());
                    expressViewWidth = context.getResources().getDisplayMetrics().widthPixels;
                    expressViewHeight = context.getResources().getDisplayMetrics().heightPixels;
                }
            }

            ttAdNative = GroAdapterProxy.getTTAdNative();
            // When getBiddingType is 1, exactly one ad is requested; otherwise the requested count
            // is clamped to 1..20, so 0 becomes 1 and 25 becomes 20.
            int count = customNativeAdapter.getBiddingType() == 1 ? 1 : customNativeAdapter.getAdCount();
            if (count <= 0) {
                count = 1;

            } else if (count > 20) {
                count = 20;
            }
            // The pixel sizes, the clamped count and codeId are written into the request, and the
            // remaining fields get fixed values.
            com.velmetra.libs.Q1.c params = new com.velmetra.libs.Q1.c();
            params.a = codeId;
            params.f = count;
            params.g = true;
            params.h = false;
            params.b = expressViewWidth;
            params.c = expressViewHeight;
            params.d = 0;
            params.e = 0;
            params.i = null;
            params.j = "";
            params.k = 2;
            params.m = true;
            params.n = null;
            params.o = 0;
            params.p = null;
            params.r = null;
            params.s = null;
            params.l = 0;
            params.q = null;
            params.t = null;
            params.u = x.UNKNOWN;
            params.x = null;
            params.w = 0;
            params.v = null;
            ttAdNative.loadDrawFeedAd(params, new A() {
                @Override
                public final void onDrawFeedAdLoad(final List<U> ads) {
                    // A null or empty result is a load failure, and nothing is added to the list.
                    if (ads == null || ads.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                                    "ads is null or size be 0 " + codeId));
                        }
                        return;
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-------------onDrawFeedAdLoad-----------" + ads.size());
                    for (int i = 0; i < ads.size(); i++) {
                        U drawAd = ads.get(i);
                        com.velmetra.libs.a2.d mediationManager = drawAd.getMediationManager();
                        boolean isExpress = false;
                        // isExpress also stays false when the method is absent (getMethod throws
                        // NoSuchMethodException) or when the invoked result is not a Boolean.
                        try {
                            // looked up reflectively; a null manager ends up here as a failure
                            Method method = mediationManager.getClass().getMethod("isExpress");
                            if (method != null) {
                                Object result = method.invoke(mediationManager);
                                isExpress = (boolean) result;
                            }
                        } catch (Exception e) {
                            isExpress = false;
                        }
                        // Only express draw ads are kept; the others are skipped and not wrapped.
                        if (mediationManager != null && isExpress) {
                            adBundle = AdBundleBuilder.build(drawAd, slotIndex, codeId, 0);
                            GroDrawNativeAdData drawAdData = new GroDrawNativeAdData(drawAd,
                                    customNativeAdapter, adBundle);
                            adList.add(drawAdData);
                        }

                    }
                    // If every result was skipped, the load counts as a failure even though the
                    // request itself returned ads.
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

                @Override
                public void onError(int code, String message) {

                    // The raw message is passed to GroAdapterProxy.getReason and is also kept as
                    // detail, with codeId appended.
                    if (listener != null) {
                        listener.onNativeAdFailToLoad(new WMAdapterError(code, GroAdapterProxy.getReason(message), message + " codeId "+codeId));
                    }
                }

            });
        } catch (Throwable e) {
            // Any Throwable raised while reading display metrics, building the request or starting
            // the load is reported as an adapter load error that carries only the exception
            // message.
            if (listener != null) {
                listener.onNativeAdFailToLoad(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                        e.getMessage()));
            }
        }
    }
}
