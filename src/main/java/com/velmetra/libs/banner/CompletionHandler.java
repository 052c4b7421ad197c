/*
 * Routes MediaPlayer completion to one of three hosts chosen by kind, casting target to the
 * matching type. Kind 0 drives a full ad finish: it marks the tracker finished, may grant the
 * reward once, advances to the next creative or swaps the banner's visible view, then tells the
 * host the ad finished. Kind 1 and the default both mark an AdSession ended and rewind it. They
 * differ only in whether the session is reached through a VideoTextureListener or given directly.
 */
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
    /**
     * Selects the branch in onCompletion; it must agree with the runtime type of target or the
     * cast throws ClassCastException.
     */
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
                    MediaProgressTracker tracker = (MediaProgressTracker) this.target;
                    tracker.finished = true;
                    AdHostView host = tracker.host;
                    ActionRouter router = tracker.router;
                    if (router != null) {
                        router.reset();
                    }
                    // The reward is granted at most once: rewardGranted is set before the
                    // callback, and a skipped playback or an ineligible host gets nothing. If the
                    // listener is null the flag stays false, so a later completion can still grant
                    // it.
                    if (host != null && !tracker.skipped && !host.rewardGranted && host.rewardEligible) {
                        RewardVideoListener rewardListener = host.adContent;
                        if (rewardListener != null) {
                            host.rewardGranted = true;
                            rewardListener.onRewardVideoAdComplete();
                        }
                    }
                    AdWebViewImpl adWebView = tracker.adWebView;
                    // showCreative is called for its effect, moving to currentIndex + 1; the swap
                    // below runs only when there is no web view or that move succeeds.
                    if (adWebView != null && !adWebView.showCreative(adWebView.currentIndex + 1)) {
                        Log.d("OctopusAd", "We can't go next, just stand here");
                    } else if (host instanceof AdContent) {
                        if (((AdContent) host).getAdImplementation() != null) {
                            BannerAdController controller = (BannerAdController) ((AdContent) host).getAdImplementation();
                            AdWebViewImpl webAd = controller.webAd;
                            AdWebView view = webAd;
                            if (view != null) {
                                // When the web ad is showing video and has a player, that player
                                // is the view to display instead of the web ad itself.
                                if (webAd.videoShown) {
                                    AdWebView videoPlayer = webAd.videoPlayer;
                                    if (videoPlayer != null) {
                                        view = videoPlayer;
                                    }
                                }
                                AdWebView activeAd = controller.activeAd;
                                // Swaps only when the view changes. The old view is removed before
                                // the new one is added at MATCH_PARENT size, and the impression is
                                // tracked once per swap. A progress-tracking view sits in a black
                                // frame, so the frame is what the container holds.
                                if (view != activeAd) {
                                    View old = activeAd.getView();
                                    // If the old view is wrapped in a parent other than the
                                    // container, that parent is removed so the wrapper leaves with
                                    // it.
                                    controller.container.removeView(old.getParent() != controller.container ? (View) old.getParent() : old);
                                    if (view instanceof MediaProgressTracker) {
                                        controller.container.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    } else {
                                        controller.container.addView(view.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    }
                                    controller.activeAd = view;
                                    view.trackImpression();
                                }
                            }
                        } else {
                            Log.d("OctopusAd", "Error in incentive video ad adaptation model !");
                        }
                    }
                    // onAdFinished runs even when no next creative could be shown.
                    if (host != null) {
                        host.onAdFinished();
                        return;
                    }
                    return;
                }
            case 1:
                {
                    // Kind 1 reaches the session through the listener's host field; the default
                    // branch below does the same work on a session passed directly.
                    VideoTextureListener listener = (VideoTextureListener) this.target;
                    AdSession session = listener.host;
                    session.ended = true;
                    session.playPosition = 0;
                    ActionRouter router = session.actionRouter;
                    if (router != null) {
                        router.reset();
                    }
                    return;
                }
            default:
                {
                    AdSession session = (AdSession) this.target;
                    session.ended = true;
                    session.playPosition = 0;
                    ActionRouter router = session.actionRouter;
                    if (router != null) {
                        router.reset();
                    }
                    return;
                }


        }
    }
}
