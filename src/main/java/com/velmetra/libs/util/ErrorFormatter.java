/*
 * Builds messages by appending to StringBuilders; format and build change the builder they are
 * given.
 */
package com.velmetra.libs.util;

/**
 * Small message builders. errors, format and text ErrorFormatter are the same helper under other
 * names.
 */
public class ErrorFormatter {

    /**
     * The prefix followed by the throwable's message, e.g. "catch error load boom".
     */
    public static String format(Throwable e, StringBuilder prefix) {
        // A null throwable or null message appends the text "null", and prefix is changed in
        // place.
        return prefix.append(e == null ? null : e.getMessage()).toString();
    }

    /**
     * prefix + value + separator, left open for more appends.
     */
    public static StringBuilder format(int value, String prefix, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    /**
     * Appends value and a closing character, e.g. "Empty{" + "New" + '}'.
     */
    public static String build(StringBuilder sb, String value, char closing) {
        // sb itself is changed, so reusing it repeats the earlier text.
        return sb.append(value).append(closing).toString();
    }
}
