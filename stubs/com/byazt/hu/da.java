// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the dialog-event reports this project calls (logged).
package com.byazt.hu;

import android.util.Log;

public class da {
    public static void c(String key) {
        Log.d("hu.da", "c " + key);
    }

    public static void c(String key, String activity) {
        Log.d("hu.da", "c " + key + " " + activity);
    }
}
