/*
 * Banner callback type that adds nothing to BaseAdListener.
 */
package com.velmetra.libs.banner;

public interface BannerAdListener extends BaseAdListener {
}
