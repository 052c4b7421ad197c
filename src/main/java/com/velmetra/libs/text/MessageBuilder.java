/*
 * Static string concatenation helpers with no shared state.
 */
package com.velmetra.libs.text;

/**
 * String pieces put together for messages.
 */
public final class MessageBuilder {
    public static String build(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    // Replaces chars start..end of builder with prefix and closes it with suffix.
    public static String wrap(StringBuilder builder, int start, int end, String prefix, char suffix) {
        // replace changes builder itself and throws StringIndexOutOfBoundsException if start is
        // negative, past the length or past end.
        return builder.replace(start, end, prefix).append(suffix).toString();
    }

    // The number in value from start up to separator, taken as a share of total out of whole.
    public static int percentOf(String value, String separator, int start, int total, int whole) {
        // Integer division truncates, e.g. "30/90" with start 0, total 100, whole 90 gives 3000/90
        // = 33; a missing separator makes substring throw, and whole 0 throws ArithmeticException.
        return Integer.parseInt(value.substring(start, value.indexOf(separator))) * total / whole;
    }
}
