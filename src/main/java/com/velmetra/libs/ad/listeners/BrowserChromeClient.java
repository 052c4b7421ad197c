/*
 * Links a WebView's loading state to a browser ad activity's UI. Progress sets the given
 * ProgressBar's visibility and value, and page titles are passed to setText on the activity's
 * field c.
 */
package com.velmetra.libs.ad.listeners;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.octopus.ad.internal.activity.BrowserAdActivity;

public final class BrowserChromeClient extends WebChromeClient {
    public final BrowserAdActivity activity;
    public final ProgressBar progressBar;

    public BrowserChromeClient(BrowserAdActivity browserAdActivity, ProgressBar progressBar) {
        this.activity = browserAdActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Shows the bar again when a new load starts after an earlier one finished. For example,
        // the bar is GONE after 100 and then 10 arrives: it is made visible and set to 10.
        if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        progressBar.setProgress(newProgress);

        if (newProgress == 100) {
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title that is null, empty or begins with "http" leaves the text unchanged.
        if (activity.c != null) {
            if (!TextUtils.isEmpty(title)) {
                if (!title.startsWith("http")) {
                    activity.c.setText(title);
                }
            }
        }
    }
}
