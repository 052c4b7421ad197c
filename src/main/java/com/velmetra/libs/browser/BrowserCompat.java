/*
 * Thin static wrappers around newer Android platform calls: typed Parcelable reads for custom tab
 * extras, resolve flags, back callbacks, image reader and surface builders, handwriting and fence
 * waiting. Several of these calls exist only from API level 33, so callers must check the SDK
 * version before using them.
 */
package com.velmetra.libs.browser;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceControl;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BrowserCompat {

    /**
     * PRIORITY_OVERLAY puts this callback ahead of those registered at default priority.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, androidx.appcompat.app.a_2 callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    /**
     * Returns null when the extra is absent or is not a Uri.
     */
    public static Object getContextImageUri(Intent intent) {
        return intent.getParcelableExtra("androidx.browser.customtabs.extra.CONTEXT_IMAGE_DATA_URI", Uri.class);
    }

    public static Object getPendingIntent(Bundle bundle) {
        return bundle.getParcelable("androidx.browser.customtabs.customcontentaction.PENDING_INTENT", PendingIntent.class);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }

    /**
     * Throws ClassCastException if the object is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback toBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static ImageReader.Builder createImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static void limitImages(ImageReader.Builder builder) {
        builder.setMaxImages(4);
    }

    public static void showSurface(SurfaceControl.Builder builder) {
        builder.setHidden(false);
    }

    public static void disableHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    /**
     * Blocks the calling thread with no timeout until the fence signals.
     */
    public static void awaitFence(SyncFence fence) {
        fence.awaitForever();
    }

    public static void noOp() {
    }
}
