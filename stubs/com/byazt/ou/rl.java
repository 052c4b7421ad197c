// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the dialog result listener type.
package com.byazt.ou;

public interface rl {
    void c();

    void c(String activity);
}
