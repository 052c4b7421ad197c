// Stand-in for the CSJ/GroMore SDK's mediation slot builder (outside code, not rebuilt). setExtraObject and
// build are also reached by reflection.
package com.velmetra.libs.mediation;

import java.util.HashMap;

public class MediationAdSlotBuilder {
    public HashMap<String, Object> extras = new HashMap<>();

    public MediationAdSlotBuilder setExtraObject(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public MediationAdSlot build() {
        return new MediationAdSlot();
    }
}
