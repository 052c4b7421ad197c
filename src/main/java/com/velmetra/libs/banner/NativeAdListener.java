/*
 * Native listener that narrows the generic loaded-ad callback to AdResponse; the cast needs an
 * AdResponse.
 */
package com.velmetra.libs.banner;

import com.velmetra.libs.data.AdModel;

public interface NativeAdListener extends AdModel, AdLoadListener {
    void onAdLoaded(AdResponse ad);

    @Override
    default void onAdLoaded(AdData ad) {
        onAdLoaded((AdResponse) ad);
    }
}
