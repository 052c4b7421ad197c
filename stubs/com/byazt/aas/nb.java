// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the ad-model accessors this project calls.
package com.byazt.aas;

public class nb {
    // The dialog model of an ad: the ad model itself.
    public static Object qy(Object model) {
        return model;
    }

    // Whether the ad has a landing page to show.
    public static boolean sp(Object model) {
        return model != null;
    }
}
