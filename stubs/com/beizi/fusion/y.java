// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the deferred actions this project calls.
package com.beizi.fusion;

public class y {
    public int lastAction = -1;

    public static void a(y owner) {
        owner.lastAction = 3;
    }

    public static void b(y owner) {
        owner.lastAction = 1;
    }

    public static void c(y owner) {
        owner.lastAction = 2;
    }

    public static void d(y owner) {
        owner.lastAction = 0;
    }
}
