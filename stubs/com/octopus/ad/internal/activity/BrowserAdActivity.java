// Stand-in for the Octopus ad SDK's BrowserAdActivity (outside code, not rebuilt): the landing-page
// browser. It shows the WebView the project queued in d and wires the project's web clients.
package com.octopus.ad.internal.activity;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velmetra.libs.ad.listeners.BrowserChromeClient;
import com.velmetra.libs.ad.listeners.BrowserDownloadListener;
import com.velmetra.libs.ad.listeners.BrowserWebViewClient;

import java.util.LinkedList;

public class BrowserAdActivity extends Activity {
    /** WebViews waiting for a browser activity */
    public static final LinkedList<WebView> d = new LinkedList<>();
    /** redirects left before the page closes itself */
    public int a;
    public WebView b;
    /** title */
    public TextView c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a = getIntent().getIntExtra("REPEAT_NUM", 0);
        b = d.poll();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        c = new TextView(this);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(ProgressBar.GONE);
        root.addView(c);
        root.addView(progressBar);
        if (b != null) {
            if (b.getParent() != null) {
                ((ViewGroup) b.getParent()).removeView(b);
            }
            // The WebView was built on the app context (ReportRequest kind 4): it now runs in this activity.
            if (b.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) b.getContext()).setBaseContext(this);
            }
            b.setWebViewClient(new BrowserWebViewClient(this));
            b.setWebChromeClient(new BrowserChromeClient(this, progressBar));
            b.setDownloadListener(new BrowserDownloadListener(this));
            root.addView(b, new LinearLayout.LayoutParams(-1, -1));
        }
        setContentView(root);
    }

    /** Closes the page. */
    public void a() {
        finish();
    }
}
