/*
 * Turns a 1-based code into a 0-based index, so 1 gives 0 and 9 gives 8.
 */
package com.velmetra.libs.enums;

/**
 * Ordinal of a 1-based enum code, e.g. the video pivot points 1..9 (top-left .. bottom-right).
 */
public final class EnumOrdinals {

    public static int ordinal(int code) {
        return code - 1;
    }
}
