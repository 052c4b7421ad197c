/*
 * Adds a public, default-on resize flag to AdHostView, passing construction straight through to
 * the parent.
 */
package com.velmetra.libs.adwebview;

import android.content.Context;

import com.velmetra.libs.ad3.MediaType;

/**
 * Host shown inside the app's own container (splash): the ad may be stretched to fill it.
 */
public class ResizableAdHostView extends AdHostView {
    /**
     * Public and mutable, so callers may switch it off after construction.
     */
    public boolean resizeAdToFitContainer = true;

    public ResizableAdHostView(Context context, String placementId, MediaType mediaType) {
        super(context, placementId, mediaType);
    }

    public boolean getResizeAdToFitContainer() {
        return resizeAdToFitContainer;
    }
}
