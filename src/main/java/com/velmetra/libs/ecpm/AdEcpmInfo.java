/*
 * Abstract eCPM record for one ad. Subclasses must supply the slot id, the eCPM value as a string
 * and the SDK name. The class itself keeps the other per-record values as private fields, plus a
 * map of custom string parameters that starts out empty.
 */
package com.velmetra.libs.ecpm;

import java.util.HashMap;
import java.util.Map;

public abstract class AdEcpmInfo {

    private Map<String, String> customParams = new HashMap<>();

    private String dataAgent;
    private String yieldPrice;
    private int priority;
    private String zone;
    private String message;
    private String totalTime;
    private String index;
    private String sdkPlatform;
    private String networkName;
    private String versionNumber;
    private String userJson;
    private String currency;
    private String unit;
    private String time;
    private String extra;
    private String slotLabel;

    public abstract String getSlotId();
    public abstract String getEcpm();

    public abstract String getSdkName();
}
