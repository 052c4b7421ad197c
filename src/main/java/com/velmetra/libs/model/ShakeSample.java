/*
 * Mutable holder of three values set by callers; no units are enforced beyond the millisecond
 * time.
 */
package com.velmetra.libs.model;

/** The shake that triggered a request: acceleration, rotation angle and duration in ms. */
public final class ShakeSample {
    public double acceleration;
    public double angle;
    public long time;
}
