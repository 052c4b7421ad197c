// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): a dialog and its listener type.
package com.byazt.sgn;

import android.app.Dialog;

public class uj {
    public interface c {
        void c(Dialog dialog);
    }
}
