/*
 * Carries a single mutable reference to the AdHostView being preloaded.
 */
package com.velmetra.libs.adwebview;

/** The host whose video is being preloaded (Dispatch kind 12 marks it not ready on failure). */
public final class PreloadTarget {
    public AdHostView view;

}
