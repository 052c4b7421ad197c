// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): a view/state callback type.
package com.byazt.qj;

import android.view.View;

public interface c {
    void c(View view);

    void c(int code);
}
