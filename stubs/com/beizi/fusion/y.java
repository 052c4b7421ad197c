// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): the deferred actions this project
// calls; they act on the SDK's own state, which never reaches this project, so they do nothing here.
package com.beizi.fusion;

public class y {
    public static void a(y owner) {
    }

    public static void b(y owner) {
    }

    public static void c(y owner) {
    }

    public static void d(y owner) {
    }
}
