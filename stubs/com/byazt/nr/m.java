// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the error log this project calls.
package com.byazt.nr;

import android.util.Log;

public class m {
    public static void tt(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
