/*
 * Integer interpolation helper; for example, lerp(10, 20, 0.25f) gives 10 + round(2.5) = 13.
 */
package com.velmetra.libs.math;

public final class MathUtils {
    // Linear interpolation from start to end at fraction (0 gives start, 1 gives end).
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
