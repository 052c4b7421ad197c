package com.velmetra.libs.banner;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.VideoTextureListener;
import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.AdWebView;
import com.velmetra.libs.adwebview.AdWebViewImpl;

/**
 * 视频播放完成回调处理器,按 kind 分派到不同的播放器宿主。
 * kind=0: 标记播放完成、发放激励奖励、切换到下一个创意并结束广告。
 * 其余 kind: 标记播放结束并将播放位置归零。
 */
public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final int kind;

    public final Object target;

    public CompletionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                {
                    MediaProgressTracker adLifecycleMonitor = (MediaProgressTracker) this.target;
                    // Marked finished first, before any reward or view change.
                    adLifecycleMonitor.finished = true;
                    AdHostView rewardStage = adLifecycleMonitor.host;
                    ActionRouter advertisement = adLifecycleMonitor.router;
                    if (advertisement != null) {
                        advertisement.reset();
                    }
                    // The reward needs a host, eligibility and playback that was not skipped. It
                    // is granted at most once per host.
                    if (rewardStage != null && !adLifecycleMonitor.skipped && !rewardStage.rewardGranted && rewardStage.rewardEligible) {
                        RewardVideoListener rewardOfferAd = rewardStage.adContent;
                        if (rewardOfferAd != null) {
                            // The flag is set before the callback, so a reentrant completion
                            // cannot grant twice.
                            rewardStage.rewardGranted = true;
                            rewardOfferAd.onRewardVideoAdComplete();
                        }
                    }
                    AdWebViewImpl aDWebView = adLifecycleMonitor.adWebView;
                    // The else-if runs only when there is no web view or the next creative was
                    // shown. If the next creative cannot show, the banner view is left as is, but
                    // onAdFinished still runs below.
                    if (aDWebView != null && !aDWebView.showCreative(aDWebView.currentIndex + 1)) {
                        Log.d("OctopusAd", "We can't go next, just stand here");
                    } else if (rewardStage instanceof AdContent) {
                        if (((AdContent) rewardStage).getAdImplementation() != null) {
                            BannerAdController adWebViewContainer = (BannerAdController) ((AdContent) rewardStage).getAdImplementation();
                            AdWebViewImpl aDWebView2 = adWebViewContainer.webAd;
                            AdWebView view = aDWebView2;
                            if (view != null) {
                                // Once the video has been shown, its player view is preferred over
                                // the web view.
                                if (aDWebView2.videoShown) {
                                    AdWebView videoView3 = aDWebView2.videoPlayer;
                                    if (videoView3 != null) {
                                        view = videoView3;
                                    }
                                }
                                AdWebView mView3 = adWebViewContainer.activeAd;
                                // Swaps only when the view changes. The old view is removed before
                                // the new one is added at MATCH_PARENT size, and the impression is
                                // tracked once per swap. A progress-tracking view sits in a black
                                // frame, so the frame is what the container holds.
                                if (view != mView3) {
                                    View old = mView3.getView();
                                    adWebViewContainer.container.removeView(old.getParent() != adWebViewContainer.container ? (View) old.getParent() : old);
                                    if (view instanceof MediaProgressTracker) {
                                        adWebViewContainer.container.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    } else {
                                        adWebViewContainer.container.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                    adWebViewContainer.activeAd = view;
                                    view.trackImpression();
                                }
                            }
                        } else {
                            Log.d("OctopusAd", "Error in incentive video ad adaptation model !");
                        }
                    }
                    // Always the last step for any host, whatever happened above.
                    if (rewardStage != null) {
                        rewardStage.onAdFinished();
                        return;
                    }
                    return;
                }
            case 1:
                {
                    // For kind 1 the session is reached through the listener's host. For other
                    // kinds the target is the session itself.
                    VideoTextureListener videoStateManager = (VideoTextureListener) this.target;
                    AdSession mediaPlayerController = videoStateManager.host;
                    mediaPlayerController.ended = true;
                    // Rewound to 0 so the next play starts from the beginning.
                    mediaPlayerController.playPosition = 0;
                    ActionRouter videoAdvertisement = mediaPlayerController.actionRouter;
                    if (videoAdvertisement != null) {
                        videoAdvertisement.reset();
                    }
                    return;
                }
            default:
                {
                    AdSession mediaPlayerController = (AdSession) this.target;
                    mediaPlayerController.ended = true;
                    mediaPlayerController.playPosition = 0;
                    ActionRouter videoAdvertisement = mediaPlayerController.actionRouter;
                    if (videoAdvertisement != null) {
                        videoAdvertisement.reset();
                    }
                    return;
                }


        }
    }
}
