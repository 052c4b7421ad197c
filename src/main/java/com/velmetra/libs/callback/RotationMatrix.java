/*
 * Stores a 3x3 matrix row by row in a flat array of nine values.
 */
package com.velmetra.libs.callback;

/**
 * A 3x3 matrix filled cell by cell (AppUtils.fillRotationMatrix).
 */
public final class RotationMatrix {
    public final double[] values = new double[9];

    public void set(int row, double value, int column) {
        // The argument order is row, value, column. For example, set(1, v, 2) writes index 1·3 + 2
        // = 5. Only an index above 8 throws, so an out-of-range column silently lands in another
        // row.
        values[row * 3 + column] = value;
    }
}
