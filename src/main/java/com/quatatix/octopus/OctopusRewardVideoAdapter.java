/*
 * Loads and shows an Octopus reward video and relays its events to the mediation reward adapter.
 * loadAd creates a RewardVideoAd whose listener turns cache results into load success or failure
 * and turns show, click, close, complete and reward events into the matching framework calls. It
 * then sets the browser flag and user id on adContent before starting the load. showAd and isReady
 * apply the same loaded-and-valid test. notifyBiddingResult reports the loss or win price to
 * adContent, and destroyAd drops the ad so those checks treat it as absent.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.banner.RewardInfo;
import com.velmetra.libs.banner.RewardVideoAd;
import com.velmetra.libs.banner.RewardVideoListener;
import com.velmetra.libs.logging.ErrorLogger;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomRewardAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusRewardVideoAdapter extends WMCustomRewardAdapter {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Null before loadAd and after destroyAd. Then isReady is false, showAd reports a play error,
     * getMediaExtraOption returns null and notifyBiddingResult returns early.
     */
    private RewardVideoAd rewardVideoAd;

    @Override
    public void loadAd(Context context, Map<String, Object> localExtra, final Map<String, Object> serverExtra) {

        try {
            final String slotId = (String) serverExtra.get("placementId");

            SigmobLog.i("---loadAd: localExtra " + localExtra + "  serverExtra: " + serverExtra);
            rewardVideoAd = new RewardVideoAd(context, slotId, new RewardVideoListener() {
                @Override
                public void onRewardVideoCached(boolean success) {
                    // Load success is reported when the video is cached, and a failed cache as a
                    // load failure. The loaded callback only reports the bid price when bidding
                    // type is 1.
                    if (success) {
                        callLoadSuccess();
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "ad cache failed"));
                    }
                }

                @Override
                public void onRewardVideoAdLoaded() {
                    // The null check covers this callback running before the field is assigned or
                    // after destroyAd. The price is adContent.getPrice() turned into a string.
                    if (rewardVideoAd != null && getBiddingType() == 1) {
                        callLoadBiddingSuccess(new BidPrice(String.valueOf(rewardVideoAd.adContent.getPrice())));
                    }
                }

                @Override
                public void onRewarded(RewardInfo rewardInfo) {
                    // The reward is always reported as earned; rewardInfo is not inspected.
                    callVideoAdReward(true);
                }

                @Override
                public void onRewardVideoAdComplete() {
                    callVideoAdPlayComplete();
                }

                @Override
                public void onRewardVideoAdShown() {
                    callVideoAdShow();
                }

                @Override
                public void onRewardVideoAdClicked() {
                    callVideoAdClick();
                }

                @Override
                public void onRewardVideoAdClosed() {
                    callVideoAdClosed();
                }

                @Override
                public void onRewardVideoAdFailedToLoad(int code) {
                    // The SDK error code is passed through with an empty message.
                    callLoadFail(new WMAdapterError(code, ""));
                }
            });

            // Only the String "1" enables the native browser. Any other or missing value disables
            // it.
            if ("1".equals(serverExtra.get("openAdInBrowser"))) {
                rewardVideoAd.adContent.setOpensNativeBrowser(true);
            } else {
                rewardVideoAd.adContent.setOpensNativeBrowser(false);
            }
            rewardVideoAd.adContent.setUserId(getUserId());
            RewardDialogHandler dialogHandler = new RewardDialogHandler(2);
            AdConfigHolder configHolder = new AdConfigHolder(dialogHandler);
            // The load is started last so that the browser flag and user id are already set on
            // adContent.
            rewardVideoAd.adContent.loadAd(configHolder.request);

        } catch (Exception e) {
            // Only Exceptions are caught here, so Errors propagate. A non-String placementId, for
            // example, is reported as ERROR_AD_ADAPTER_LOAD.
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> localExtra, Map<String, Object> serverExtra) {
        try {
            // Showing requires the ad to exist, be loaded and still be valid. Any failure reports
            // ERROR_AD_ADAPTER_PLAY and shows nothing.
            if (rewardVideoAd != null && rewardVideoAd.adContent.loaded && rewardVideoAd.adContent.isAdValid()) {
                AdHostView hostView = rewardVideoAd.adContent;
                if (hostView.loaded) {
                    hostView.show(activity);
                }
            }else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mKsSplashScreenAd is null"));
            }

        } catch (Exception e) {

            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public boolean isReady() {
        // Uses the same three conditions as showAd, so a ready ad is one that showAd will attempt
        // to show.
        if (rewardVideoAd != null && rewardVideoAd.adContent.loaded && rewardVideoAd.adContent.isAdValid()) {
            return true;
        } else {

            return false;
        }
    }

    @Override
    public void destroyAd() {
        // Only drops the reference. Every method that checks rewardVideoAd then behaves as if
        // nothing was loaded.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;

        }

    }

    @Override
    public Object getChannelObject() {
        return rewardVideoAd;
    }

    @Override
    public Map<String, Object> getMediaExtraOption() {
        if (rewardVideoAd != null) {
            Map<String, Object> mediaExtraInfo = new HashMap<>();
            // Exposes the SDK's request id under the key request_id.
            mediaExtraInfo.put("request_id", rewardVideoAd.adContent.getRequestId());
            return mediaExtraInfo;
        }
        return null;
    }

    @Override
    public void notifyBiddingResult(final boolean isWin, String auctionPrice, final Map<String, Object> mWinLoseBidInfo) {
        // Logged before the null check, so every result is recorded even when no ad exists.
        ErrorLogger.appendAndLog(new StringBuilder().append(logTag).append(" notifyBiddingResult ").append(isWin).append(":"), auctionPrice);
        try {
            if (rewardVideoAd == null) {
                return;
            }
            // The bid info is merged in the same way as the native adapter: channel-specific info
            // when present, otherwise the backup built from the input.
            Map<String, Object> backupBidInfo = WMBidUtil.getBidInfoToOut(isWin, mWinLoseBidInfo);
            SigmobLog.i(logTag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + mWinLoseBidInfo + ":" + backupBidInfo);

            Map<String, Object> mChannelWinLoseInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, mWinLoseBidInfo, backupBidInfo);


            SigmobLog.i(logTag + " notifyBiddingResult-----2:" + mChannelWinLoseInfo);


            Map<String, Object> mCastWinLoseInfo;

            if (mChannelWinLoseInfo != null) {
                mCastWinLoseInfo = OctopusAdapterProxy.castBiddingInfo(isWin, mChannelWinLoseInfo);

            } else {
                mCastWinLoseInfo = OctopusAdapterProxy.castBiddingInfo(isWin, backupBidInfo);
            }

            SigmobLog.i(logTag + " notifyBiddingResult-----3:" + mCastWinLoseInfo);

            // On a loss, the parsed auction price goes to notifyBidLoss. On a win, a missing
            // bidEcpm ends early with no report.
            if (!isWin) {
                // On a loss, the parsed auction price goes to notifyBidLoss. A missing key reaches
                // parseInt as the text "null".
                int userPrice = WMBidUtil.parseInt(String.valueOf(mCastWinLoseInfo.get("auctionPrice")));

                if (rewardVideoAd.adContent == null) {
                    return;
                }
                rewardVideoAd.adContent.notifyBidLoss(userPrice);

            } else {
                Object bidEcpm = mCastWinLoseInfo.get("bidEcpm");
                if (bidEcpm == null) {
                    return;
                }
                SigmobLog.i(this.getClass().getSimpleName() + " ---notifyBiddingResult:" + bidEcpm);

                // On a win, the parsed bidEcpm becomes the bid price set on adContent's router,
                // when a router exists.
                int winPrice = WMBidUtil.parseInt(bidEcpm);
                AdContent content = rewardVideoAd.adContent;
                if (content == null) {
                    return;
                }

                // Failures while reporting the winning price are ignored
                try {
                    ActionRouter router = content.router;
                    if (router != null) {
                        router.setBidPrice(winPrice);
                    }
                } catch (Throwable ignored) {
                }
            }

        } catch (Exception e) {
            // Exceptions, such as a null map from castBiddingInfo, are printed and swallowed. No
            // price reaches adContent in that case.
            e.printStackTrace();
        }
    }


}
