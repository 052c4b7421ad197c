/*
 * Receives the load results of ads started by the AdsPreloader. A success only logs. A load error
 * logs and, while retries remain, asks the preloader to load the same ad type again. The play,
 * click, close and reward callbacks do nothing here. One instance can serve the reward listener
 * and the interstitial listener, because both load paths feed the same two private handlers.
 */
package com.velmetra.libs.ads;

import com.velmetra.libs.ad.DeviceUtils2;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAdListener;
import com.quatatix.vivatb.reward.WMRewardInfo;

/**
 * Listener of a preloaded ad (kind 0 reward, 1 interstitial, 2 full screen): a load error
 * preloads again while retries remain. The facade that takes the ad over sets its own listener.
 */
public final class PreloadCallback implements WMRewardAdListener, WMInterstitialAdListener {
    public final AdsPreloader owner;
    public final int remaining;
    public final int kind;

    /**
     * remaining is the number of retries left for this ad, and kind selects which preload call a
     * failure repeats.
     */
    public PreloadCallback(AdsPreloader owner, int remaining, int kind) {
        this.owner = owner;
        this.remaining = remaining;
        this.kind = kind;
    }

    private void onLoadError(WindMillError error, String placementId) {
        // error may be null, and the message part of the log is then empty.
        DeviceUtils2.logDebug("##########预加载失败 kind=" + kind + " " + placementId + ":" + (error == null ? "" : error.getMessage()) + " retries=" + remaining);
        // Retries stop once remaining is 0 or below; the same remaining value is passed on,
        // because this class never lowers it.
        if (remaining <= 0) {
            return;
        }
        // Kind 0 maps to reward, kind 1 to interstitial, and every other value to full screen.
        switch (kind) {
            case 0:
                AdsPreloader.preloadReward(owner, remaining);
                break;
            case 1:
                AdsPreloader.preloadInterstitial(owner, remaining);
                break;
            default:
                AdsPreloader.preloadFullScreen(owner, remaining);
                break;
        }
    }

    private void onLoaded(String placementId) {
        DeviceUtils2.logDebug("##########预加载成功 kind=" + kind + " " + placementId);
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        onLoaded(placementId);
    }

    @Override
    public void onVideoAdLoadError(WindMillError error, String placementId) {
        onLoadError(error, placementId);
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
    }

    @Override
    public void onVideoAdPlayError(WindMillError error, String placementId) {
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        onLoaded(placementId);
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError error, String placementId) {
        onLoadError(error, placementId);
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError error, String placementId) {
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
    }
}
