/*
 * Marker for a loaded ad that banner listeners receive.
 */
package com.velmetra.libs.banner;

public interface BannerAdView extends AdResponse {
}
