/*
 * Empty tagging interface with no members, implemented only so types can be identified by it.
 */
package com.velmetra.libs.core;

public interface Marker {
}
