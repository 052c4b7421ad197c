/*
 * Serves as a two-argument function whose arguments arrive as plain Objects: a CharSequence and a
 * boxed start index. With exactly one delimiter it defers to Strings.indexOf. Otherwise it walks
 * each position from the clamped start up to the range's last index and tries the delimiters in
 * list order at that position, so the earliest position wins and list order only breaks ties at
 * one position. String inputs are compared with regionMatches, and other sequences with
 * regionMatchesImpl. A match is reported as its index paired with the delimiter's length.
 */
package com.velmetra.libs.text;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import com.velmetra.libs.internal.Checks;
import com.velmetra.libs.ranges.IntProgression;
import com.velmetra.libs.ranges.IntRange;
import com.velmetra.libs.core.Pair;

import kotlin.jvm.functions.Function2;

/**
 * Finds the first delimiter occurring at or after the given start index and
 * returns its index paired with the delimiter's length, or null if none occurs.
 */
public final class DelimitedRangeFinder implements Function2 {

    /**
     * Expected to hold Strings, each cast when tried. Their order decides which delimiter wins
     * when several match at the same index.
     */
    public final List delimiters;

    public DelimitedRangeFinder(List delimiters) {
        this.delimiters = delimiters;
    }

    @Override
    public final Object invoke(Object receiver, Object start) {
        CharSequence sequence = (CharSequence) receiver;
        // Unboxing means a null start throws NullPointerException here.
        int startIndex = (Integer) start;
        Checks.checkNotNullParameter(sequence, "$this$DelimitedRangesSequence");
        List delimiters = this.delimiters;
        Pair found;
        search: {
            if (delimiters.size() == 1) {
                int size = delimiters.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String delimiter = (String) delimiters.get(0);
                // A negative result means the delimiter does not occur at or after startIndex.
                int index = Strings.indexOf(sequence, delimiter, startIndex, 4);
                if (index >= 0) {
                    found = new Pair(index, delimiter);
                } else {
                    found = null;
                }
            } else {
                // A negative start is clamped to 0, so a start of -3 scans from the first
                // character.
                IntProgression indices = new IntRange(startIndex = startIndex < 0 ? 0 : startIndex,
                        sequence.length(), 1);
                boolean isString = sequence instanceof String;
                int last = indices.last;
                if (isString) {
                    if (startIndex <= last) {
                        // The inner loop leaves candidate null when no delimiter matches at
                        // startIndex. Otherwise it keeps the first matching delimiter in list
                        // order.
                        while (true) {
                            Iterator iterator = delimiters.iterator();
                            Object candidate;
                            String delimiter;
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                delimiter = (String) candidate;
                            } while (!Strings.regionMatches(delimiter, 0, false, (String) sequence, startIndex,
                                    delimiter.length()));
                            String match = (String) candidate;
                            if (match != null) {
                                found = new Pair(startIndex, match);
                                break search;
                            }
                            // Stopping at last instead of incrementing keeps the scan within the
                            // range. For example, for "a,b;c" with delimiters [";", ","] starting
                            // at 0, position 0 fails and position 1 matches ",".
                            if (startIndex == last) {
                                break;
                            }
                            startIndex++;
                        }
                        found = null;
                    } else {
                        found = null;
                    }
                } else if (startIndex <= last) {
                    while (true) {
                        Iterator iterator = delimiters.iterator();
                        Object candidate;
                        String delimiter;
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                            delimiter = (String) candidate;
                        } while (!Strings.regionMatchesImpl(delimiter, sequence, startIndex, delimiter.length(), false));
                        String match = (String) candidate;
                        if (match != null) {
                            found = new Pair(startIndex, match);
                            break search;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex++;
                    }
                    found = null;
                } else {
                    found = null;
                }
            }
        }
        // The delimiter is replaced by its length, so the example above returns Pair(1, 1).
        if (found != null) {
            Object index = found.first;
            Integer length = ((String) found.second).length();
            return new Pair(index, length);
        }
        return null;
    }
}
