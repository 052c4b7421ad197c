/*
 * Loads one URL's bitmap on the image cache's executor and delivers it through a kind-17 Dispatch,
 * which finds its view in target. Kind-0 dispatches use the three loose fields instead.
 */
package com.velmetra.libs.async;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmetra.libs.appstate.ImageLoadTask;
import com.velmetra.libs.imageloader.BitmapLoadCallback;
import com.velmetra.libs.imageloader.ImageCache;

import java.util.concurrent.ExecutorService;

/**
 * Loads the bitmap for url on the image cache's pool into target (Dispatch kind 17 sets it).
 * host, connection and inputStream serve Dispatch kind 0 (a downloaded file: its context, the
 * downloaded file and the file name wanted).
 */
public final class LoadTask implements BitmapLoadCallback {
    public final ImageCache cache;
    public final String url;
    public Object target;
    public Object host;
    public Object connection;
    public Object inputStream;

    public LoadTask(ImageCache cache, String url) {
        this.cache = cache;
        this.url = url;
    }

    public void loadInto(ImageView imageView) {
        // target must be set before the pool task is queued, so the callback can find the view.
        this.target = imageView;
        ((ExecutorService) cache.dataSource).execute(new ImageLoadTask(3, cache, url, this));
    }

    // ImageLoadTask answers on the main thread.
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // run() is called directly, so the dispatch happens on the thread that delivered the
        // bitmap, not on an executor.
        new Dispatch(17, this, bitmap).run();
    }

    @Override
    public void onBitmapLoadFailed() {
    }
}
