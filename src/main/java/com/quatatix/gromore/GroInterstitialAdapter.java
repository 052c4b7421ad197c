/*
 * Mediation interstitial adapter that builds a fresh GroFullScreenVideoAdapter on each load and
 * forwards show, readiness, destroy and bid results to it. The delegate field is the only state:
 * null before the first load and after destroyAd, and every method checks for that. An exception
 * thrown while starting a load becomes a load failure, and a show without a ready delegate becomes
 * a play error.
 */
package com.quatatix.gromore;

import android.app.Activity;
import android.content.Context;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Gro插屏 / 全屏: every interstitial type is a GroMore full-screen video, loaded and shown by
 * GroFullScreenVideoAdapter.
 */
public class GroInterstitialAdapter extends WMCustomInterstitialAdapter {

    /**
     * Replaced on every loadAd; cleared by destroyAd.
     */
    private GroBaseAdapter adDelegate;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
        try {
            // A missing placementId is passed on as null; a value that is not a String throws
            // ClassCastException, caught below.
            String placementId = (String) serverExtra.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + "---loadAd " + placementId + " " + getInterstitialAdType());
            adDelegate = new GroFullScreenVideoAdapter(this, getInterstitialAdType());
            adDelegate.load(placementId, serverExtra);
        } catch (Throwable e) {
            // Any throwable, a null serverExtra included, ends the load with the adapter load
            // error code and the exception's message.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> options) {
        if (adDelegate != null && adDelegate.isReady()) {
            adDelegate.show(activity, options);
        } else {
            // The message asks to show only after a successful load.
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
        }
    }

    @Override
    public boolean isReady() {
        return adDelegate != null && adDelegate.isReady();
    }

    @Override
    public void destroyAd() {
        if (adDelegate != null) {
            adDelegate.destroy();
            adDelegate = null;
        }
    }

    @Override
    public Object getChannelObject() {
        // The delegate's SDK ad object, or null without a delegate.
        return adDelegate != null ? adDelegate.getAdObject() : null;
    }

    @Override
    public Map<String, Object> getNetworkOption() {
        // Without a delegate an empty map is returned rather than null.
        return adDelegate != null ? adDelegate.getShowEcpmInfo() : new HashMap<>();
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String nurl, Map<String, Object> extra) {
        try {
            if (adDelegate != null) {
                // Bid info for the outside first, then its channel-specific form; the channel map
                // is used when it is not null.
                Map<String, String> winInfo = WMBidUtil.getBidInfoToOut(isWin, extra);
                Map<String, String> bidInfoWithChannel = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, extra, winInfo);
                // castBiddingInfo turns the chosen string map into the object map whose keys are
                // read below.
                Map<String, Object> castInfo = GroAdapterProxy.castBiddingInfo(isWin, bidInfoWithChannel != null ? bidInfoWithChannel : winInfo);
                SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult " + isWin + ":" + castInfo);
                if (isWin) {
                    // A missing or non-numeric auctionBidToWin throws NumberFormatException,
                    // caught below, so no win is sent.
                    adDelegate.win(Double.parseDouble(String.valueOf(castInfo.get("auctionBidToWin"))));
                } else {
                    // The ad's own order: price, loss reason, winning bidder.
                    adDelegate.loss(Double.parseDouble(String.valueOf(castInfo.get("auctionPrice"))), String.valueOf(castInfo.get("lossReason")), String.valueOf(castInfo.get("winBidder")));
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the mediation call returns normally and the delegate
            // hears nothing.
            e.printStackTrace();
        }
    }
}
