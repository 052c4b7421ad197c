// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): typed reads through a value function.
package com.byazt.yxi;

import android.util.SparseArray;

import java.util.function.Function;

public class ve {
    private final Function<SparseArray<Object>, Object> function;

    private ve(Function<SparseArray<Object>, Object> function) {
        this.function = function;
    }

    public static ve tt(Function<SparseArray<Object>, Object> function) {
        return new ve(function);
    }

    // Asks the function for the value under the key; only Boolean.TRUE reads as true.
    public boolean booleanValue(int key) {
        SparseArray<Object> args = new SparseArray<>();
        args.put(0, key);
        return Boolean.TRUE.equals(function.apply(args));
    }
}
