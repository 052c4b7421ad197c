/*
 * Adds the success callback, which receives the loaded ad.
 */
package com.velmetra.libs.banner;

public interface AdLoadListener extends AdListener {
    void onAdLoaded(AdData ad);
}
