// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the click handlers this project
// calls; what the SDK does on them (its own reports) never reaches this project, so they do nothing here.
package com.beizi.fusion;

import android.view.View;

public class ao {
    public static void c(ao owner, View view) {
    }

    public static void f(ao owner, View view) {
    }
}
