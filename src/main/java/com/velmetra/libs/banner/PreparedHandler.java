/*
 * Finishes setup once a MediaPlayer is prepared, with kind choosing the host type that target is
 * cast to. Kind 0 stores the duration in whole seconds on a MediaProgressTracker. When autoPlay is
 * set it starts playback and the 1-second progress tick, and it reports an error when the duration
 * rounds to zero. Kind 1 fits the video into its TextureView, picks the volume and starts
 * playback; the default stores the player and picks the volume without calling start. Both session
 * kinds then hide the placeholder, start the router and call applyVideoSize, startTimer and
 * showVideo in that order.
 */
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
                    MediaProgressTracker tracker = (MediaProgressTracker) this.target;
                    AdHostView host = tracker.host;
                    tracker.setScalableType(ScaleType.FIT_CENTER);
                    // Integer division truncates: 2999 ms gives 2 s, while 999 ms or a getDuration
                    // of -1 gives 0 and is reported below.
                    tracker.durationSeconds = mediaPlayer.getDuration() / 1000;
                    Log.d("OctopusAd", "mPlayTime:" + tracker.durationSeconds);
                    if (tracker.autoPlay) {
                        PlayTracker.track(5);
                        MediaPlayer player = tracker.mediaPlayer;
                        if (player != null) {
                            player.start();
                        }
                        // playState becomes 2 after an automatic start, 3 when the player is left
                        // waiting.
                        tracker.playState = 2;
                        ActionRouter router = tracker.router;
                        if (router != null) {
                            router.start();
                        }
                        if (host != null) {
                            host.onAdPlaying();
                        }
                        Handler handler = tracker.handler;
                        if (handler != null && tracker.progressRunnable != null) {
                            // Clearing every pending callback and message on the handler first
                            // keeps only one progress chain alive; the first tick runs 1000 ms
                            // later.
                            handler.removeCallbacksAndMessages(null);
                            tracker.handler.postDelayed(tracker.progressRunnable, 1000L);
                        }
                    } else {
                        tracker.playState = 3;
                    }
                    // The zero-duration check runs after any automatic start, so playback may
                    // already have begun when the error is reported.
                    if (tracker.durationSeconds <= 0) {
                        Log.e("OctopusAd_Video", "Video Play Time = 0");
                        if (host != null) {
                            host.reportError(80202);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 1:
                {
                    AdSession session = ((VideoTextureListener) this.target).host;
                    View textureView = session.textureView;
                    if (textureView != null && session.mediaPlayer != null) {
                        // Both sizes are read at prepare time; a TextureView not yet laid out
                        // reports 0 by 0.
                        Size viewSize = new Size(textureView.getWidth(), session.textureView.getHeight());
                        Size videoSize = new Size(session.mediaPlayer.getVideoWidth(), session.mediaPlayer.getVideoHeight());
                        // The matrix maps the video into the view with FIT_CENTER; a null result
                        // leaves the current transform untouched.
                        Matrix transform = new AdEventHandler(3, viewSize, videoSize, false).getScaleMatrix(ScaleType.FIT_CENTER);
                        if (transform != null) {
                            session.textureView.setTransform(transform);
                        }
                    }
                    ActionRouter router = session.actionRouter;
                    // Muting needs both the router's muted flag and the global muteVideo setting;
                    // otherwise the session is marked unmuted at full volume.
                    if (router != null && router.muted && AdConfig.get().muteVideo) {
                        session.muted = true;
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    } else {
                        session.muted = false;
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    mediaPlayer.start();
                    View placeholder = session.placeholder;
                    if (placeholder != null) {
                        placeholder.setVisibility(View.GONE);
                    }
                    if (router != null) {
                        router.start();
                    }
                    AdSession.applyVideoSize(session);
                    AdSession.startTimer(session);
                    AdSession.showVideo(session);
                    return;
                }
            default:
                {
                    AdSession session = (AdSession) this.target;
                    session.mediaPlayer = mediaPlayer;
                    ActionRouter router = session.actionRouter;
                    // Unlike kind 1, muting here also needs session.muted to be true already, so
                    // this can keep a session muted but never mute it fresh.
                    if (router != null && router.muted && AdConfig.get().muteVideo && session.muted) {
                        session.muted = true;
                        mediaPlayer.setVolume(0.0f, 0.0f);
                    } else {
                        session.muted = false;
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    View placeholder = session.placeholder;
                    if (placeholder != null) {
                        placeholder.setVisibility(View.GONE);
                    }
                    if (router != null) {
                        router.start();
                    }
                    AdSession.applyVideoSize(session);
                    AdSession.startTimer(session);
                    AdSession.showVideo(session);
                    return;
                }


        }
    }
}
