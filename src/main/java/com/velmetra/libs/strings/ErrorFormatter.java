/*
 * Forwards appendClosing to text.ErrorFormatter.build, which appends value then closing to sb.
 */
package com.velmetra.libs.strings;

public final class ErrorFormatter {
    public static String appendClosing(StringBuilder sb, String value, char closing) {
        return com.velmetra.libs.text.ErrorFormatter.build(sb, value, closing);
    }
}
