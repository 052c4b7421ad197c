// Stand-in for the mediation SDK's common JSONSerializer (outside code, not rebuilt): a map to a JSON string.
package com.quatatix.vivacn.common.json;

import org.json.JSONObject;

import java.util.Map;

public class JSONSerializer {
    public static String Serialize(Map<?, ?> map) throws Exception {
        if (map == null) {
            throw new IllegalArgumentException("map is null");
        }
        return new JSONObject(map).toString();
    }
}
