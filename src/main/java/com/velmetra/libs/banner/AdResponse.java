/*
 * Marker for a loaded ad that native listeners receive.
 */
package com.velmetra.libs.banner;

public interface AdResponse extends AdBase {
}
