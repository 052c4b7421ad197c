/*
 * Turns every download the WebView starts into an ACTION_VIEW intent for its URL, started from the
 * context of the activity's b, so another app handles the file.
 */
package com.velmetra.libs.ad.listeners;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.octopus.ad.internal.activity.BrowserAdActivity;

public final class BrowserDownloadListener implements DownloadListener {
    public final BrowserAdActivity activity;

    public BrowserDownloadListener(BrowserAdActivity browserAdActivity) {
        this.activity = browserAdActivity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.b.getContext().startActivity(intent);
            // Reached only if startActivity did not throw. Any failure, such as no app for the
            // URI, is swallowed and this call is skipped.
            activity.a();
        } catch (Exception e) {
        }
    }
}
