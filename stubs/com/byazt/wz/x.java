// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the ad store looked up by key.
package com.byazt.wz;

import com.byazt.ete.a_2;

import java.util.concurrent.ConcurrentHashMap;

public class x {
    public static final ConcurrentHashMap<String, a_2> ads = new ConcurrentHashMap<>();

    public static a_2 c(String key) {
        return key == null ? null : ads.get(key);
    }
}
