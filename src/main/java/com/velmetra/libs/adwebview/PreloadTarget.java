package com.velmetra.libs.adwebview;

/** The host whose video is being preloaded (Dispatch kind 12 marks it not ready on failure). */
public final class PreloadTarget {
    public final AdHostView view;

    public PreloadTarget(AdHostView view) {
        this.view = view;
    }
}
