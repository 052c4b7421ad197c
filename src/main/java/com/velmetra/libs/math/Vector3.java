/*
 * Mutable vector whose only operation is a static dot product; for example, (1,2,3)·(4,5,6) = 32.
 */
package com.velmetra.libs.math;

/**
 * A 3-component vector of doubles.
 */
public final class Vector3 {
    public double x;
    public double y;
    public double z;

    public static double dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }
}
