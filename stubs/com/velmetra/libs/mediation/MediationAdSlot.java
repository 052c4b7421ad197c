// Stand-in for the CSJ/GroMore SDK's mediation slot options (outside code, not rebuilt).
package com.velmetra.libs.mediation;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    public final Map<String, Object> extras;

    public MediationAdSlot(Map<String, Object> extras) {
        this.extras = new HashMap<>(extras);
    }
}
