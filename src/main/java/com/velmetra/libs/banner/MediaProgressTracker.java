/*
 * Plays an ad's video creative on a TextureView and reports progress and the impression to the
 * ad's host and router. Each initVideo call builds a fresh MediaPlayer. It routes the path through
 * the cache proxy and reattaches the stored listeners. The surface callbacks attach the player
 * whenever a texture becomes available and reapply the scale mapping when the size changes.
 * autoPlay, set by trackImpression, decides when a prepared video plays. trackProgress reschedules
 * itself on a main-thread handler, and release cancels that loop along with both timers before
 * freeing the player.
 */
package com.velmetra.libs.banner;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.AdWebView;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.appstate.AdSdkHelper;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.cache.UrlProcessor;
import com.velmetra.libs.impression.ImpressionCallback;
import com.velmetra.libs.player.PlaybackCallback;
import com.velmetra.libs.timer.CountdownTimer;

/**
 * Video creative of an AdWebViewImpl: a scalable TextureView playing through the cache proxy,
 * reporting quartiles to the ad's router. playState: 0 idle, 1 preparing, 2 playing, 3 prepared
 * (not started), 4 paused, 5 completed.
 */
public final class MediaProgressTracker extends TextureView implements AdWebView, TextureView.SurfaceTextureListener {
    public final AdWebViewImpl adWebView;
    public final AdHostView host;
    public final ActionRouter router;
    /**
     * Bound to the main looper, so the progress loop runs on the UI thread; release clears every
     * callback posted on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one field so the same runnable is posted every second and removed along with all
     * other callbacks in release.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            trackProgress();
        }
    };
    public boolean hasError;
    public boolean muted;
    /** set when the ad is shown: the prepared video plays from then on */
    public boolean autoPlay;
    public boolean finished;
    public boolean skipped;
    public int creativeWidth;
    public int creativeHeight;
    public int creativeLeft;
    public int creativeTop;
    public int sourceWidth;
    public int durationSeconds;
    public int playState;
    /**
     * Highest quartile reported so far; refresh resets it to 0 so a replay reports again.
     */
    public int lastQuartile;
    /**
     * The last requested mapping, kept even when it cannot yet be applied, so the surface
     * callbacks can apply it later.
     */
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    public String videoPath;
    public MediaPlayer mediaPlayer;
    /** the surface the player draws on, released with its texture */
    public Surface surface;
    public PlaybackCallback callback;
    /** waits for the first frame */
    public CountdownTimer pollTimer;
    /** limits a stall while buffering */
    public CountdownTimer timeoutTimer;
    /**
     * Stored so every player that initVideo creates gets them, not only the one alive when they
     * were set.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnInfoListener infoListener;
    private MediaPlayer.OnErrorListener errorListener;

    public MediaProgressTracker(AdWebViewImpl adWebView) {
        // Uses the web view's context wrapper; host and router come from the same web view and may
        // be null, which every use checks.
        super(adWebView.contextWrapper);
        this.adWebView = adWebView;
        this.host = adWebView.adHost;
        this.router = adWebView.adSpec;
        // Registers this view for its own surface events, which attach the player and rescale it.
        setSurfaceTextureListener(this);
    }

    /** Prepares the player for videoPath, through the cache proxy when there is one. */
    public void initVideo() {
        // Frees any earlier player and stops both timers and the progress loop first, so reloading
        // never leaves two players.
        release();
        String path = videoPath;
        UrlProcessor proxy = AdConfig.getInstance().getTracker();
        // With no proxy or an empty path, the path is played as given.
        if (proxy != null && !TextUtils.isEmpty(path)) {
            String proxied = proxy.getProxyUrl(path);
            // A cached path plays from the proxy URL. An uncached one keeps its original URL and
            // is handed to a kind-12 Dispatch on the task executor.
            if (proxy.isCached(path)) {
                path = proxied;
            } else {
                TaskExecutor.execute(new Dispatch(12, path, null, false));
            }
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedHandler(0, this));
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnErrorListener(errorListener);
        // When the texture is not ready yet, onSurfaceTextureAvailable attaches a surface later.
        if (isAvailable()) {
            if (surface != null) {
                surface.release();
            }
            surface = new Surface(getSurfaceTexture());
            mediaPlayer.setSurface(surface);
        }
        // Ten seconds in 50 ms ticks, so up to 200 ticks. It starts here only when autoPlay is
        // already set; otherwise trackImpression starts it.
        pollTimer = new CountdownTimer(10000L, 50L);
        pollTimer.tickListener = new AdSdkHelper(2, this);
        try {
            mediaPlayer.setDataSource(path);
            // Set to 1 only after setDataSource accepted the path; trackImpression looks for state
            // 1 to start the poll.
            playState = 1;
            mediaPlayer.prepareAsync();
            if (autoPlay) {
                pollTimer.start();
            }
        } catch (Exception e) {
            hasError = true;
            if (host != null) {
                host.reportError(80201);
            }
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
        // A live player gets the listener at once, and future players get it from the stored
        // field.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        infoListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnErrorListener(listener);
        }
    }

    /** Maps the video into the view by the scale type; unmapped types keep the stretched default. */
    public void setScalableType(ScaleType type) {
        scaleType = type;
        // Returns early until the view is laid out and the video size is known; the stored type is
        // applied by the next surface callback.
        if (mediaPlayer == null || getWidth() == 0 || mediaPlayer.getVideoWidth() == 0) {
            return;
        }
        // The matrix comes from AdEventHandler kind 3, given the view size first and the video
        // size second.
        Matrix matrix = new AdEventHandler(3, new Size(getWidth(), getHeight()),
                new Size(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()), false).getScaleMatrix(type);
        if (matrix != null) {
            setTransform(matrix);
        }
    }

    /** Ends playback as if the player completed. */
    public static void handleCompletion(MediaProgressTracker tracker) {
        // Does nothing once playback is finished.
        if (tracker.finished) {
            return;
        }
        MediaPlayer player = tracker.mediaPlayer;
        // Pauses only a playing player, then calls the completion listener as the player would,
        // passing the player, which may be null.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (tracker.completionListener != null) {
            tracker.completionListener.onCompletion(player);
        }
    }

    /** The first frame is shown: loading is over. */
    public static void stopTracking(MediaProgressTracker tracker) {
        if (tracker.host != null) {
            tracker.host.setLoading(false);
        }
    }

    /** Reports the quartile reached (1 to 3) once a second while playing. */
    public void trackProgress() {
        MediaPlayer player = mediaPlayer;
        // Ends the loop with no repost when there is no player or playback has finished.
        if (player == null || finished) {
            return;
        }
        try {
            if (player.isPlaying()) {
                int duration = player.getDuration();
                // The 4L keeps the product in long so it cannot overflow int. For example,
                // position 11000 of 20000 ms gives 44000 / 20000 = 2. A zero or negative duration
                // gives 0.
                int quartile = duration <= 0 ? 0 : (int) (4L * player.getCurrentPosition() / duration);
                // Only a higher quartile below 4 is sent, so each of 1 to 3 goes out at most once
                // per play, and a jump from 0 straight to 2 reports only 2.
                if (quartile > lastQuartile && quartile < 4) {
                    lastQuartile = quartile;
                    if (router != null) {
                        router.reportProgress(quartile);
                    }
                }
            }
        } catch (IllegalStateException ignored) {
            // A player in an illegal state ends the loop without reposting.
            return;
        }
        // Also reposts while paused, so reporting resumes when playback does.
        handler.postDelayed(progressRunnable, 1000L);
    }

    public void release() {
        // The null token removes every pending callback, progressRunnable included.
        handler.removeCallbacksAndMessages(null);
        if (pollTimer != null) {
            pollTimer.stop();
        }
        if (timeoutTimer != null) {
            timeoutTimer.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so later checks see no player; the surface stays for the next player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // With no player yet, the texture just waits; initVideo wraps it when it creates one.
        if (mediaPlayer != null) {
            surface = new Surface(texture);
            mediaPlayer.setSurface(surface);
            setScalableType(scaleType);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        setScalableType(scaleType);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the texture, so the Surface wrapping it is
        // released and cleared here.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getCreativeWidth() {
        return creativeWidth;
    }

    @Override
    public int getCreativeHeight() {
        return creativeHeight;
    }

    public int getCreativeLeft() {
        return creativeLeft;
    }

    public int getCreativeTop() {
        return creativeTop;
    }

    /** Plays again from the start. */
    @Override
    public void refresh() {
        // Only states 2 and above (playing, prepared, paused, completed) restart; idle or
        // preparing players are left alone.
        if (mediaPlayer != null && playState >= 2) {
            finished = false;
            lastQuartile = 0;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            playState = 2;
        }
    }

    @Override
    public void reload() {
        initVideo();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public AdWebViewImpl getAdWebView() {
        return adWebView;
    }

    /** Same tracking as AdWebViewImpl.trackImpression, for the video view shown on its own. */
    @Override
    public void trackImpression() {
        if (host == null) {
            return;
        }
        // Runs once: a player already prepared (state 3) is started now through the prepared
        // handler, and one still preparing gets the first-frame poll that initVideo skipped.
        if (!autoPlay) {
            autoPlay = true;
            if (playState == 3) {
                new PreparedHandler(0, this).onPrepared(mediaPlayer);
            } else if (playState == 1 && pollTimer != null) {
                pollTimer.start();
            }
        }
        host.trackView(this);
        host.trackClickable(this);
        MediaType type = host.getMediaType();
        // The close timer starts only for interstitial and full-screen ads placed inside a
        // ViewGroup.
        if ((type == MediaType.INTERSTITIAL || type == MediaType.FULLSCREEN) && getParent() instanceof ViewGroup) {
            host.startCloseTimer(adWebView.maxWidth, adWebView.maxHeight, (ViewGroup) getParent());
        }
        if (type == MediaType.REWARD) {
            host.startRewardTimer(adWebView.maxHeight, adWebView.maxWidth, adWebView.maxHeight);
        }
        // The impression is reported here only for interstitial, full-screen and reward ads, along
        // with the host's dispatch setting.
        if (router != null && (type == MediaType.INTERSTITIAL || type == MediaType.FULLSCREEN || type == MediaType.REWARD)) {
            router.reportImpression(new ImpressionCallback(8, adWebView), host.isDispatchEnabled());
        }
    }
}
