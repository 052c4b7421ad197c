/*
 * Finds and compares substrings in CharSequences. indexOf uses String.indexOf for Strings and
 * otherwise slides regionMatchesImpl across the sequence; regionMatches delegates to
 * String.regionMatches.
 */
package com.velmetra.libs.text;

/**
 * Leaf of the text-search chain: index and region matching on CharSequences.
 */
public abstract class Strings extends TextSearchLevel5 {
    // mask marks the arguments left at their defaults (4: ignoreCase, so the match is exact).
    public static int indexOf(CharSequence sequence, String other, int startIndex, int mask) {
        // mask is not read; both paths match exactly, case-sensitive.
        if (sequence instanceof String) {
            return ((String) sequence).indexOf(other, startIndex);
        }
        // A negative start is clamped to 0; end is the last offset where other still fits, e.g.
        // length 5 and other 2 try 0..3, and a longer other runs no loop.
        for (int i = Math.max(startIndex, 0), end = sequence.length() - other.length(); i <= end; i++) {
            if (regionMatchesImpl(other, sequence, i, other.length(), false)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean regionMatches(String self, int thisOffset, boolean ignoreCase, String other, int otherOffset, int length) {
        return self.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
    }

    // Compares the first length chars of self with other from otherOffset.
    public static boolean regionMatchesImpl(String self, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        // Out-of-range offsets or lengths give false instead of throwing.
        if (otherOffset < 0 || length < 0 || length > self.length() || otherOffset > other.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char a = self.charAt(i);
            char b = other.charAt(otherOffset + i);
            // Both upper- and lower-case forms are compared because some characters match in only
            // one of them.
            if (a != b && !(ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b) || Character.toLowerCase(a) == Character.toLowerCase(b)))) {
                return false;
            }
        }
        return true;
    }
}
