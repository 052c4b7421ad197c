/*
 * Static helpers that append text to the caller's StringBuilder and log the whole builder at error
 * level under the tag ErrorLogger. The builder is changed in place, so repeated calls on one
 * builder accumulate text.
 */
package com.velmetra.libs.log;

import android.util.Log;

/**
 * Appends a message to a prefix and logs the line. util.ErrorLogger and logging.ErrorLogger are the
 * same helper under other names.
 */
public class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(StringBuilder sb, String s) {
        Log.e(TAG, sb.append(s).toString());
    }

    public static void appendAndLog(StringBuilder sb, String s) {
        log(sb, s);
    }

    public static void logAppended(StringBuilder sb, String s) {
        log(sb, s);
    }

    /**
     * Appends one digit for a device property: its length modulo mod, 0 when it is null.
     */
    public static void appendField(String value, int mod, StringBuilder sb) {
        // Example: a 13-character value with mod 10 appends 3. A mod of 0 makes the remainder
        // throw ArithmeticException unless value is null.
        sb.append(value == null ? 0 : value.length() % mod);
    }
}
