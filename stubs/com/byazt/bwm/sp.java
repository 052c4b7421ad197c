// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): a named task.
package com.byazt.bwm;

public abstract class sp implements Runnable {
    public final String name;

    public sp(String name) {
        this.name = name;
    }
}
