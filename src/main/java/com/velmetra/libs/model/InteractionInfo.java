/*
 * Single mutable field; a fresh instance holds 0, which matches none of the listed interaction
 * types.
 */
package com.velmetra.libs.model;

/** How the ad is acted on: its interaction type (2 download, 3/4 detail page). */
public final class InteractionInfo {
    public int interactionType;
}
