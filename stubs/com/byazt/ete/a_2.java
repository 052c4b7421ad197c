// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): an ad's three action targets.
package com.byazt.ete;

public class a_2 {
    private final String first;
    private final String second;
    private final String third;

    public a_2(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String i() {
        return first;
    }

    public String x() {
        return second;
    }

    public String sl() {
        return third;
    }
}
