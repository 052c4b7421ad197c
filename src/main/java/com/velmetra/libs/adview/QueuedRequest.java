/*
 * A plain holder for a tracker URL key and its retry count.
 */
package com.velmetra.libs.adview;

/** A tracker URL waiting in a RequestQueue. */
public final class QueuedRequest {
    public String key;
    public int retryCount;
}
