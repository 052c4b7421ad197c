/*
 * Plays video through a MediaPlayer onto a TextureView for a session. When the surface becomes
 * available it creates the player, attaches completion, error and prepared handlers, picks the
 * first video URL and prepares it asynchronously. The tracker's proxy URL replaces it once cached;
 * otherwise it is queued for caching. When the surface is destroyed it stops the progress handler
 * and frees the player and the surface, so a new surface starts with a fresh player.
 */
package com.velmetra.libs.adview;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.banner.CompletionHandler;
import com.velmetra.libs.banner.ErrorHandler;
import com.velmetra.libs.banner.PreparedHandler;
import com.velmetra.libs.cache.UrlProcessor;

public final class VideoTextureListener implements TextureView.SurfaceTextureListener {
    public final AdSession host;
    public Surface surface;

    public VideoTextureListener(AdSession session) {
        host = session;
    }

    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        AdSession session = host;
        session.mediaPlayer = new MediaPlayer();
        session.mediaPlayer.setSurface(surface);
        session.mediaPlayer.setOnCompletionListener(new CompletionHandler(1, this));
        session.mediaPlayer.setOnErrorListener(new ErrorHandler(1, this));
        session.mediaPlayer.setOnPreparedListener(new PreparedHandler(1, this));
        // Only the first entry of videoUrls is played. NativeAdLayoutTask checks that the list is
        // not empty before installing this listener.
        String videoUrl = (String) session.videoUrls.get(0);
        if (session.mediaPlayer != null && !TextUtils.isEmpty(videoUrl)) {
            try {
                UrlProcessor processor = AdConfig.getInstance().getTracker();
                if (processor != null) {
                    String processed = processor.getProxyUrl(videoUrl);
                    // The proxy URL is used only when the video is already cached. An uncached
                    // video streams from the original URL while a background task is started for
                    // it.
                    if (processor.isCached(videoUrl)) {
                        videoUrl = processed;
                    } else {
                        if (!TextUtils.isEmpty(videoUrl)) {
                            TaskExecutor.execute(new Dispatch(12, videoUrl, null, false));
                        }
                    }
                }
                session.mediaPlayer.setDataSource(videoUrl);
                // Prepared off this thread; PreparedHandler starts playback once the source is ready.
                session.mediaPlayer.prepareAsync();
                return;
            } catch (Exception e) {
                if (session.interactionCallback != null) {
                    session.interactionCallback.onAdRenderFailed(80202);
                }
                if (session.router != null) {
                    session.router.onError(e.getMessage());
                    return;
                }
                return;
            }
        }
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        AdSession session = host;
        if (session.handler != null) {
            // Pending progress ticks are cancelled so that none can touch the released player.
            session.handler.removeCallbacksAndMessages(null);
            session.handler = null;
        }
        if (session.mediaPlayer != null) {
            session.mediaPlayer.release();
            session.mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        session.progressTask = null;
        // Returning true tells the TextureView that the SurfaceTexture may be released, since
        // nothing renders to it any more.
        return true;
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
