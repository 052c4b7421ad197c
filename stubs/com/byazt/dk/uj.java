// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the device-info holder.
package com.byazt.dk;

public class uj {
    public boolean enabled;

    public void c(boolean enabled) {
        this.enabled = enabled;
    }
}
