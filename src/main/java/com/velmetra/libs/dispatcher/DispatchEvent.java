/*
 * Marker type for events handed to an EventDispatcher.
 */
package com.velmetra.libs.dispatcher;

public interface DispatchEvent {
}
