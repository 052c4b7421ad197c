/*
 * Wraps a host view of one ad format and registers an optional listener on it. A null listener is
 * simply skipped.
 */
package com.velmetra.libs.banner;

import com.velmetra.libs.adwebview.AdHostView;

/**
 * An ad of one host-view format with its listener registered (Dispatch kind 2 attaches the host to
 * a container).
 */
public class BannerHolder<V extends AdHostView> {
    public final V hostView;

    public BannerHolder(V hostView, FullScreenAdListener listener) {
        this.hostView = hostView;
        if (listener != null) {
            hostView.listeners.add(listener);
        }
    }
}
