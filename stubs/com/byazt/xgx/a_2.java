// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): an action callback base.
package com.byazt.xgx;

public abstract class a_2 {
    public abstract void c(String reason);

    public abstract void c();
}
