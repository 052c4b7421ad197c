/*
 * Marker type with no members, implemented by BannerAdController.
 */
package com.velmetra.libs.banner;

public interface AdImplementation {
}
