// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the device-info holder; the
// setting c hands it is for the SDK's own device reports, so it keeps nothing here.
package com.byazt.dk;

public class uj {
    public void c(boolean enabled) {
    }
}
