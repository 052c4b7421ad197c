/*
 * Builds a name table once, when the class loads. Each stored key and value is Base64-decoded
 * through AppUtils into a new insertion-ordered map, and that map replaces entries. The first two
 * decoded entries, in insertion order, are then copied into fixedEntries.
 */
package com.velmetra.libs.ad.events;

import com.velmetra.libs.util.AppUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class EventNames {
    public static LinkedHashMap entries = new LinkedHashMap(6);
    public static final LinkedHashMap fixedEntries = new LinkedHashMap(2);

    static {
        entries.put("", "");
        entries.put("", "");
        entries.put("", "");
        entries.put("", "");
        entries.put("", "");
        entries.put("", "");
        // Replace every entry with its decoded key and value
        LinkedHashMap seconds = new LinkedHashMap(6);
        Iterator<?> iterator = entries.keySet().iterator();
        while (iterator.hasNext()) {
            String first = (String) iterator.next();
            seconds.put(AppUtils.base64Decode(first), AppUtils.base64Decode((String) entries.get(first)));
        }
        entries = seconds;
        // A LinkedHashMap's keySet keeps insertion order, so keys[0] and keys[1] are the first two
        // keys that were decoded.
        Object[] keys = seconds.keySet().toArray();
        fixedEntries.put(keys[0].toString(), entries.get(keys[0]));
        fixedEntries.put(keys[1].toString(), entries.get(keys[1]));
    }
}
