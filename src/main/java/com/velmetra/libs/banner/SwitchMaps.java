/*
 * Turns an enum ordinal into a switch case number by index; for example, ordinal 4 gives case 5.
 */
package com.velmetra.libs.banner;

/**
 * Switch map of the pivot points: ordinal 0..8 -> case 1..9 (top-left .. bottom-right).
 */
public final class SwitchMaps {
    public static final int[] pivotPoint = {1, 2, 3, 4, 5, 6, 7, 8, 9};
}
