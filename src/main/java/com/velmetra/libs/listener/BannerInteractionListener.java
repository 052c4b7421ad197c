/*
 * Adds no methods to AdInteractionCallback, so implementers provide exactly its four callbacks.
 */
package com.velmetra.libs.listener;

public interface BannerInteractionListener extends AdInteractionCallback {
}
