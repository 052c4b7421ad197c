package com.velmetra.libs.banner;

import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.VideoTextureListener;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.tracking.PlayTracker;

/**
 * MediaPlayer 准备完成回调处理器,按 kind 分派到不同的播放器宿主。
 *
 * kind=0: 记录视频时长,按需自动播放,时长为 0 时上报错误。
 * kind=1: 按 FIT_CENTER 变换视频画面,设置音量并开始播放。
 * 其余 kind: 保存播放器,设置音量并开始播放(静音还要求当前已处于静音状态)。
 */
public final class PreparedHandler implements MediaPlayer.OnPreparedListener {
    public final int kind;

    public final Object target;

    public PreparedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (this.kind) {
            case 0:
                {
                    MediaProgressTracker adLifecycleMonitor = (MediaProgressTracker) this.target;
                    AdHostView rewardStage = adLifecycleMonitor.host;
                    adLifecycleMonitor.setScalableType(ScaleType.FIT_CENTER);
                    // Integer division truncates. A 1500 ms clip gives 1 and a 999 ms clip gives
                    // 0. An unknown duration of -1 also gives 0, so all of these reach the error
                    // below.
                    adLifecycleMonitor.durationSeconds = mediaPlayer.getDuration() / 1000;
                    Log.d("OctopusAd", "mPlayTime:" + adLifecycleMonitor.durationSeconds);
                    // Without autoPlay the player is only marked state 3 and not started.
                    if (adLifecycleMonitor.autoPlay) {
                        PlayTracker.track(5);
                        MediaPlayer y = adLifecycleMonitor.mediaPlayer;
                        if (y != null) {
                            y.start();
                        }
                        adLifecycleMonitor.playState = 2;
                        ActionRouter advertisement = adLifecycleMonitor.router;
                        if (advertisement != null) {
                            advertisement.start();
                        }
                        if (rewardStage != null) {
                            rewardStage.onAdPlaying();
                        }
                        Handler handler = adLifecycleMonitor.handler;
                        if (handler != null && adLifecycleMonitor.progressRunnable != null) {
                            // Clears every pending callback on this handler, so only one progress
                            // chain runs. Its first tick comes 1000 ms after start.
                            handler.removeCallbacksAndMessages(null);
                            adLifecycleMonitor.handler.postDelayed(adLifecycleMonitor.progressRunnable, 1000L);
                        }
                    } else {
                        adLifecycleMonitor.playState = 3;
                    }
                    // Checked after playback may already have started, so a zero-length video with
                    // autoPlay still starts before the error is reported.
                    if (adLifecycleMonitor.durationSeconds <= 0) {
                        Log.e("OctopusAd_Video", "Video Play Time = 0");
                        if (rewardStage != null) {
                            rewardStage.reportError(80202);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 1:
                {
                    AdSession mediaPlayerController = ((VideoTextureListener) this.target).host;
                    View placeholder3 = mediaPlayerController.textureView;
                    // The transform needs both the view size and the video size. Without the view
                    // or the player, the video keeps its default mapping.
                    if (placeholder3 != null && mediaPlayerController.mediaPlayer != null) {
                        Size size1 = new Size(placeholder3.getWidth(), mediaPlayerController.textureView.getHeight());
                        Size mDestSize = new Size(mediaPlayerController.mediaPlayer.getVideoWidth(), mediaPlayerController.mediaPlayer.getVideoHeight());
                        // FIT_CENTER scales the video to fit inside the view with its aspect ratio
                        // kept.
                        Matrix transform2 = new AdEventHandler(3, size1, mDestSize, false).getScaleMatrix(ScaleType.FIT_CENTER);
                        if (transform2 != null) {
                            mediaPlayerController.textureView.setTransform(transform2);
                        }
                    }
                    ActionRouter videoAdvertisement = mediaPlayerController.actionRouter;
                    // Mutes only when the router asks for it and muting is enabled in the config.
                    if (videoAdvertisement != null && videoAdvertisement.muted && AdConfig.get().muteVideo) {
                        mediaPlayerController.muted = true;
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    } else {
                        mediaPlayerController.muted = false;
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    mediaPlayer.start();
                    View placeholder2 = mediaPlayerController.placeholder;
                    if (placeholder2 != null) {
                        placeholder2.setVisibility(View.GONE);
                    }
                    ActionRouter videoAdvertisement2 = mediaPlayerController.actionRouter;
                    if (videoAdvertisement2 != null) {
                        videoAdvertisement2.start();
                    }
                    AdSession.applyVideoSize(mediaPlayerController);
                    AdSession.startTimer(mediaPlayerController);
                    AdSession.showVideo(mediaPlayerController);
                    return;
                }
            default:
                {
                    AdSession mediaPlayerController = (AdSession) this.target;
                    // Kept here because the session may not hold this player yet.
                    mediaPlayerController.mediaPlayer = mediaPlayer;
                    ActionRouter videoAdvertisement = mediaPlayerController.actionRouter;
                    // Unlike kind 1, this path also needs the session to be muted already. Once
                    // unmuted, a session stays unmuted through here.
                    if (videoAdvertisement != null && videoAdvertisement.muted && AdConfig.get().muteVideo && mediaPlayerController.muted) {
                        mediaPlayerController.muted = true;
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    } else {
                        mediaPlayerController.muted = false;
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    View placeholder = mediaPlayerController.placeholder;
                    if (placeholder != null) {
                        placeholder.setVisibility(View.GONE);
                    }
                    ActionRouter videoAdvertisement2 = mediaPlayerController.actionRouter;
                    if (videoAdvertisement2 != null) {
                        videoAdvertisement2.start();
                    }
                    // These run last, after the volume is set and the placeholder is hidden.
                    AdSession.applyVideoSize(mediaPlayerController);
                    AdSession.startTimer(mediaPlayerController);
                    AdSession.showVideo(mediaPlayerController);
                    return;
                }


        }
    }
}
