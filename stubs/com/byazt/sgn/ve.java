// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): a six-button dialog and its listener type.
package com.byazt.sgn;

import android.app.Dialog;

public class ve {
    public interface c {
        void tt(Dialog dialog);

        void c(Dialog dialog);

        void n(Dialog dialog);

        void uj(Dialog dialog);

        void a(Dialog dialog);

        void ve(Dialog dialog);
    }
}
