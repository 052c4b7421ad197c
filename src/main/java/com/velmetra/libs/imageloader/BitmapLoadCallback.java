/*
 * Callback that reports either a loaded bitmap or a failed load.
 */
package com.velmetra.libs.imageloader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onBitmapLoadFailed();

    void onBitmapLoaded(Bitmap bitmap);
}
