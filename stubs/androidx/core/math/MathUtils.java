// Stand-in for AndroidX core's MathUtils (outside code): just the members this project calls.
package androidx.core.math;

public class MathUtils {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }
}
