// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the click handlers this project calls.
package com.beizi.fusion;

import android.view.View;

public class ao {
    public View lastClicked;
    public View lastClosed;

    public static void c(ao owner, View view) {
        owner.lastClicked = view;
    }

    public static void f(ao owner, View view) {
        owner.lastClosed = view;
    }
}
