// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): a named task (the name only
// labels it in the SDK's own task pool, which this stand-in has not).
package com.byazt.bwm;

public abstract class sp implements Runnable {
    public sp(String name) {
    }
}
