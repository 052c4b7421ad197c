// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the device-info holder's accessor (null until the host sets one).
package com.byazt.dk;

public class u {
    public static uj instance;

    public static uj uj() {
        return instance;
    }
}
