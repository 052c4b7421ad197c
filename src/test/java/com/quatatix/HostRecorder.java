package com.quatatix;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The mediation host's connectors for the GroMore and TouTiao tests: records each report (name without "adapterDid") and its last argument. */
public class HostRecorder {
    public final List<String> events = new ArrayList<>();
    public final Map<String, Object> last = new HashMap<>();

    public <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
            String name = m.getName().replace("adapterDid", "");
            events.add(name);
            last.put(name, a[a.length - 1]);
            return null;
        }));
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
