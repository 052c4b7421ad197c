/*
 * Marker type between the banner-level AdData and AdResponse.
 */
package com.velmetra.libs.banner;

public interface AdBase extends AdData {
}
