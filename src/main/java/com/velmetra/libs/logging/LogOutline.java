/*
 * Forwards to ErrorLogger.appendAndLog, which appends s to sb and logs the builder at error level.
 */
package com.velmetra.libs.logging;

public final class LogOutline {

    public static void appendAndLog(StringBuilder sb, String s) {
        ErrorLogger.appendAndLog(sb, s);
    }
}
