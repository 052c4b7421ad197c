// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the click and input handlers this
// project calls; what the SDK does on them never reaches this project, so they do nothing here.
package com.beizi.fusion;

import android.view.View;
import android.widget.EditText;

public class wm {
    public static void b(wm owner, View view) {
    }

    public static void c(wm owner, EditText editText) {
    }

    public static void d(wm owner, View view) {
    }

    public static void e(wm owner, View view) {
    }
}
