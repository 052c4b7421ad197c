// Stand-in for the Octopus ad SDK's FlickerProgressBar (outside code, not rebuilt): the download
// button that shows progress and a status text.
package com.octopus.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class FlickerProgressBar extends TextView {
    public float progress;
    public boolean isFinished;
    public int normalColor = Color.parseColor("#FF8C00");
    public int currentColor = normalColor;
    public String progressText = "立即下载";

    public FlickerProgressBar(Context context) {
        super(context);
    }

    // This stand-in does not animate, so there is no flicker to stop.
    public void setStop(boolean stop) {
    }

    public void setProgress(float progress) {
        this.progress = progress;
        progressText = progress + "%";
        redraw();
    }

    /** DownloadManager status: 8 successful, 16 failed. */
    public void setStatus(int status) {
        if (status == 8) {
            isFinished = true;
            progress = 100f;
            progressText = "立即安装";
        }
        redraw();
    }

    public void redraw() {
        setTextColor(currentColor);
        setText(progressText);
    }
}
