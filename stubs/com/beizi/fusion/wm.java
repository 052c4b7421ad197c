// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the click and input handlers this project calls.
package com.beizi.fusion;

import android.view.View;
import android.widget.EditText;

public class wm {
    public View lastView;
    public int lastAction = -1;
    public EditText input;

    private static void record(wm owner, View view, int action) {
        owner.lastView = view;
        owner.lastAction = action;
    }

    public static void b(wm owner, View view) {
        record(owner, view, 1);
    }

    public static void c(wm owner, EditText editText) {
        owner.input = editText;
    }

    public static void d(wm owner, View view) {
        record(owner, view, 2);
    }

    public static void e(wm owner, View view) {
        record(owner, view, 0);
    }
}
