/*
 * Formats the arguments with String.format and logs the result at debug level under the tag
 * LibLogger; a format that does not match its arguments throws.
 */
package com.velmetra.libs.log;

import android.util.Log;

/**
 * Debug log of the native-library lookup; format follows String.format.
 */
public class LibLogger {
    public void debug(String format, Object[] args) {
        Log.d("LibLogger", String.format(format, args));
    }
}
