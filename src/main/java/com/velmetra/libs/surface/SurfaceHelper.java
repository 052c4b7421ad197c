/*
 * Static wrappers for SurfaceControl transactions and ImageReader creation. Visibility and layer
 * changes are only queued on the given transaction and take effect when the caller applies it. The
 * two reader factories build GPU-sampleable PRIVATE-format readers that differ only in how many
 * images may be acquired at once: 7 or 4.
 */
package com.velmetra.libs.surface;

import android.graphics.ImageFormat;
import android.graphics.Insets;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;
import android.view.SurfaceControl;

/**
 * Helper utilities for SurfaceControl / ImageReader operations.
 */
public abstract class SurfaceHelper {

    public static void hideSurface(SurfaceControl.Transaction txn, SurfaceControl surface) {
        txn.setVisibility(surface, false);
    }

    public static void showSurface(SurfaceControl.Transaction txn, SurfaceControl surface) {
        txn.setVisibility(surface, true);
    }

    public static void raiseLayer(SurfaceControl.Transaction txn, SurfaceControl surface) {
        // Layer 1000 puts the surface above sibling surfaces with a lower layer value.
        txn.setLayer(surface, 1000);
    }

    public static Insets bottomInsets(int height) {
        // Only the bottom inset is set; for example, height 120 gives Insets(0, 0, 0, 120).
        return Insets.of(0, 0, 0, height);
    }
    
    public static void noop(){}

    public static ImageReader createImageReader(int width, int height) {
        return ImageReader.newInstance(
                width, height, ImageFormat.PRIVATE, 7, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }
    public static ImageReader createSmallImageReader(int width, int height) {
        return ImageReader.newInstance(
                width, height, ImageFormat.PRIVATE, 4, HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }
}
