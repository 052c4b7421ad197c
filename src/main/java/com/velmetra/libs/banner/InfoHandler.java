/*
 * Reacts to MediaPlayer info events for one MediaProgressTracker by managing its two
 * CountdownTimers. When frames start rendering or buffering ends, it hides the host's loading
 * view, pauses the poll timer and rewinds the timeout timer to its initial time. Any other info
 * while the poll timer is in state 1 stops that timer, binds the tracker to the host and starts
 * the timeout timer, which is created on first use.
 */
package com.velmetra.libs.banner;

import android.media.MediaPlayer;
import android.view.View;

import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.appstate.AdSdkHelper;
import com.velmetra.libs.timer.CountdownTimer;

/**
 * MediaPlayer 信息回调处理器。
 * MEDIA_INFO_VIDEO_RENDERING_START (3) 或 MEDIA_INFO_BUFFERING_END (702):
 * 隐藏加载视图 → 暂停轮询计时器 + 重置超时计时器。
 * 其他信息且轮询计时器状态为 1 → 停止轮询 + 绑定到宿主 + 启动 10 秒超时计时器。
 */
public final class InfoHandler implements MediaPlayer.OnInfoListener {
    public final MediaProgressTracker player;

    public InfoHandler(MediaProgressTracker player) {
        this.player = player;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        MediaProgressTracker tracker = this.player;
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            AdHostView host = tracker.host;
            // The loading view is hidden only when the host has a dispatcher.
            if (host != null && host.getAdDispatcher() != null) {
                MediaProgressTracker.stopTracking(tracker);
                View view = host.loadingView;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                host.getAdDispatcher();
            }
            CountdownTimer pollTimer = tracker.pollTimer;
            if (pollTimer != null) {
                pollTimer.pause();
            }
            CountdownTimer timeoutTimer = tracker.timeoutTimer;
            if (timeoutTimer != null) {
                if (timeoutTimer.timerTask != null) {
                    timeoutTimer.cancelTask();
                }
                // The timeout is reset without restarting: remaining time goes back to
                // initialMillis and state is set to 3 directly instead of through a method.
                timeoutTimer.remainingMillis = timeoutTimer.initialMillis;
                timeoutTimer.state = 3;
            }
        } else {
            CountdownTimer pollTimer = tracker.pollTimer;
            if (pollTimer != null && pollTimer.state == 1) {
                pollTimer.stop();
                AdHostView host = tracker.host;
                if (host != null) {
                    host.bindTracker(tracker);
                }
                if (tracker.timeoutTimer == null) {
                    // Built once with 10000 and 50 and kept on the tracker, so later events reuse
                    // the same timer.
                    CountdownTimer timeoutTimer = new CountdownTimer(10000L, 50L);
                    timeoutTimer.tickListener = new AdSdkHelper(2, tracker);
                    tracker.timeoutTimer = timeoutTimer;
                }
                tracker.timeoutTimer.start();
            }
        }
        return false;
    }
}
