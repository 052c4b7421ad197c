// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the device-info service.
package com.byazt.dna;

public class u {
    public String imsi;

    public String getImsi(Object callback) {
        return imsi;
    }
}
