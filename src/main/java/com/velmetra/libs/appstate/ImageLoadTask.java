/*
 * Runs one of two jobs: kind 0 fakes a blur by shrinking a bitmap eightfold and scaling it back,
 * then posts the result or null to an AdEventHandler; every other kind fetches a URL's bitmap,
 * reusing and filling the ImageCache's memory LRU, and reports success or failure on the main
 * thread.
 */
package com.velmetra.libs.appstate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.imageloader.BitmapLoadCallback;
import com.velmetra.libs.imageloader.ImageCache;

import androidx.collection.LruCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Kind 3 loads url into a bitmap (memory cache of the ImageCache first) and tells the
 * BitmapLoadCallback on the main thread. Kind 0 makes a blurred copy of a loaded bitmap and hands
 * it to the AdEventHandler (postBitmapTask).
 */
public final class ImageLoadTask implements Runnable {
    public final int kind;
    public final ImageCache cache;
    public final String url;
    public final Object listener;
    public final Bitmap bitmap;

    public ImageLoadTask(int kind, ImageCache cache, String url, BitmapLoadCallback listener) {
        this.kind = kind;
        this.cache = cache;
        this.url = url;
        this.listener = listener;
        this.bitmap = null;
    }

    public ImageLoadTask(Bitmap bitmap, Context context, AdEventHandler handler) {
        this.kind = 0;
        this.cache = null;
        this.url = null;
        this.listener = handler;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Stays null for a missing or empty source, which is still posted.
            Bitmap blurred = null;
            if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                // Shrinking then filtered upscaling loses detail: 800x400 becomes 100x50 and back;
                // Math.max keeps tiny sides at least 1 px, so a 5 px width shrinks to 1 instead of
                // 0.
                Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
                blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
            }
            ((AdEventHandler) listener).postBitmapTask(blurred);
            return;
        }
        // The memory cache is used only when cache.file is an LruCache, keyed by the URL string;
        // otherwise every run downloads.
        LruCache memory = cache != null && cache.file instanceof LruCache ? (LruCache) cache.file : null;
        Bitmap result = memory == null ? null : (Bitmap) memory.get(url);
        if (result == null) {
            HttpURLConnection connection = null;
            // Any error, including a bad URL or a stream that does not decode, leaves result null
            // and ends in onBitmapLoadFailed.
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // Ten-second connect and read limits bound a stalled fetch.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    result = BitmapFactory.decodeStream(in);
                }
                // Only successfully decoded bitmaps are cached, so a failure is retried next time.
                if (result != null && memory != null) {
                    memory.put(url, result);
                }
            } catch (Exception ignored) {
            } finally {
                // Disconnect runs on every path once a connection was opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        final Bitmap loaded = result;
        BitmapLoadCallback callback = (BitmapLoadCallback) listener;
        // The callback always runs through runOnMain, whether the bitmap came from cache, network
        // or nowhere.
        TaskExecutor.runOnMain(() -> {
            if (loaded != null) {
                callback.onBitmapLoaded(loaded);
            } else {
                callback.onBitmapLoadFailed();
            }
        });
    }
}
