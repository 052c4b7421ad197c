// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): a view callback.
package com.beizi.fusion;

import android.view.View;

public interface bd {
    void a(View view);
}
