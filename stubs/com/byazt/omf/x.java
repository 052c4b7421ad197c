// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the settings holder and its value function.
package com.byazt.omf;

import android.util.SparseArray;

import java.util.function.Function;

public class x {
    public static final x instance = new x();
    public Function<SparseArray<Object>, Object> function;

    public static x m() {
        return instance;
    }

    public Function<SparseArray<Object>, Object> nb() {
        return function;
    }
}
