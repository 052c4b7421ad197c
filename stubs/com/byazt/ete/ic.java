// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the ad-config type and its video-ad check.
package com.byazt.ete;

public class ic {
    public static boolean ve(Object model) {
        return model != null;
    }
}
