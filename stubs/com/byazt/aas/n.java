// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the dialog-choice reports this project calls (logged).
package com.byazt.aas;

import android.util.Log;

public class n {
    public static void tt(String slotId) {
        Log.d("aas.n", "tt " + slotId);
    }

    public static void ve(String slotId) {
        Log.d("aas.n", "ve " + slotId);
    }

    public static void uj(String slotId) {
        Log.d("aas.n", "uj " + slotId);
    }
}
