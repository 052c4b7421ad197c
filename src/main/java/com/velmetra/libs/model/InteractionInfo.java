package com.velmetra.libs.model;

/** How the ad is acted on; retryCount holds the interaction type (2 download, 3/4 detail page). */
public final class InteractionInfo {
    public int retryCount;
}
