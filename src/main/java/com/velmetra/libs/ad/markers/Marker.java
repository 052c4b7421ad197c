/*
 * Declares no members; implementing types are tagged by type, with no behaviour.
 */
package com.velmetra.libs.ad.markers;

public interface Marker {
}
