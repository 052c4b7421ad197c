/*
 * Handles MediaPlayer errors for the same kind-selected hosts as the other handlers. Kind 0 logs
 * the error and either restarts the tracker's player or reports code 80202 to the host, and
 * returns false. Kind 1 reports a failed render and forwards the what and extra codes to the
 * router; other kinds do nothing. Kinds other than 0 return true.
 */
package com.velmetra.libs.banner;

import android.media.MediaPlayer;
import android.util.Log;

import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.VideoTextureListener;
import com.velmetra.libs.adwebview.AdHostView;

/**
 * 视频播放错误回调处理器,按 kind 分派到不同的播放器宿主。
 *
 * kind=0: what 为 -38 时重新开始播放,否则上报错误码 80202,返回 false。
 * kind=1: 与 VideoTextureListener 的启动失败一样上报 80202 并告知 router,返回 true。
 * 其余 kind: 直接返回 true。
 */
public final class ErrorHandler implements MediaPlayer.OnErrorListener {
    /**
     * Must match target's type: 0 for a MediaProgressTracker, 1 for a VideoTextureListener.
     */
    public final int kind;

    public final Object target;

    public ErrorHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                {
                    MediaProgressTracker tracker = (MediaProgressTracker) this.target;
                    Log.e("OctopusAd_Video", "MediaPlayer OnErrorListener: what: " + what + " extra: " + extra);
                    if (what == -38) {
                        MediaPlayer player = tracker.mediaPlayer;
                        if (player != null) {
                            player.start();
                        }
                    } else {
                        AdHostView host = tracker.host;
                        if (host != null) {
                            host.reportError(80202);
                        }
                    }
                    // Returning false tells MediaPlayer the error was not handled, so it then
                    // calls its OnCompletionListener if one is set.
                    return false;
                }
            case 1:
                {
                    // The stream is prepared asynchronously, so a source that fails to prepare
                    // ends up here instead of in VideoTextureListener's catch.
                    AdSession session = ((VideoTextureListener) this.target).host;
                    if (session.interactionCallback != null) {
                        session.interactionCallback.onAdRenderFailed(80202);
                    }
                    if (session.router != null) {
                        session.router.onError("what: " + what + " extra: " + extra);
                    }
                    // true marks the error handled, so no completion callback follows.
                    return true;
                }
            default:
                {
                    return true;
                }


        }
    }
}
