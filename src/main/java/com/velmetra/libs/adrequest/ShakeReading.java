/*
 * One shake sample: an angle, an axis, a time and a sample rate, each public, stored as given, and
 * defaulting to zero.
 */
package com.velmetra.libs.adrequest;

public final class ShakeReading {
    public double angle;
    public int axis;
    public double time;
    public int sampleRate;

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setAxis(int axis) {
        this.axis = axis;
    }

    public final void setTime(double time) {
        this.time = time;
    }

    public final void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
