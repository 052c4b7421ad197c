/*
 * Immutable holder of one native ad source, passed around until its ad is rendered.
 */
package com.velmetra.libs.holder;

import com.quatatix.vivatb.natives.WMNativeAd;

/**
 * A native ad whose first express ad is rendered into a FrameLayout once loaded (AdEventHandler
 * holder role).
 */
public final class NativeAdHolder {
    public final WMNativeAd adSource;

    public NativeAdHolder(WMNativeAd adSource) {
        this.adSource = adSource;
    }
}
