// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the service registry.
package com.byazt.ut;

import java.util.concurrent.ConcurrentHashMap;

public class uj {
    public static final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();

    public static Object getService(String name) {
        return services.get(name);
    }
}
