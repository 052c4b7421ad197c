/*
 * Checks that the image loader's memory cache is limited by bitmap bytes: two 4 MiB bitmaps cannot
 * both stay, so the older one is evicted.
 */
package com.velmetra.libs.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {
    @Test
    public void theLoadersMemoryCacheHoldsAtMostFourMegabytesOfBitmaps() {
        @SuppressWarnings("unchecked")
        LruCache<String, Bitmap> memory = (LruCache<String, Bitmap>) new ImageCache(0).file;
        // a 1024x1024 ARGB bitmap takes 4 MiB: the second one evicts the first
        memory.put("a", Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888));
        memory.put("b", Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888));
        assertNull(memory.get("a"));
        // 1024 × 1024 pixels × 4 bytes = 4194304, so size is counted in bytes and only the newer
        // bitmap remains.
        assertEquals(4194304, memory.size());
    }
}
