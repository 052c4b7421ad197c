/*
 * Another empty subtype of Marker, separate from ExtendedMarker, with no members.
 */
package com.velmetra.libs.ad.markers;

public interface SecondaryMarker extends Marker {
}
