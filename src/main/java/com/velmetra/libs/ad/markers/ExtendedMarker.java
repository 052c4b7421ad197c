/*
 * Empty subtype of Marker that adds no members of its own.
 */
package com.velmetra.libs.ad.markers;

public interface ExtendedMarker extends Marker {
}
