// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the action reports this project calls (logged).
package com.byazt.aas;

import android.util.Log;

public class a_2 {
    public static void c(String key) {
        Log.d("aas.a", "c " + key);
    }

    public static void c(String key, String reason) {
        Log.d("aas.a", "c " + key + " " + reason);
    }
}
