// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the replaceable dialog's callback type.
package com.byazt.wz;

public interface uj {
    void c(boolean shown);

    void c(Object model, boolean shown);
}
