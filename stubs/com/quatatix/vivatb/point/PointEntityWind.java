// Stand-in for the mediation SDK's PointEntityWind (outside code, not rebuilt): one tracking event of an ad source.
package com.quatatix.vivatb.point;

import com.quatatix.vivacn.logger.SigmobLog;

import java.util.HashMap;
import java.util.Map;

public class PointEntityWind {
    private final String category;
    private final String placementId;
    private final int channelId;
    private String ac_type;
    private String load_id;
    private final Map<String, String> options = new HashMap<>();

    public PointEntityWind(String category, String placementId, int channelId) {
        this.category = category;
        this.placementId = placementId;
        this.channelId = channelId;
    }

    public void setAc_type(String ac_type) { this.ac_type = ac_type; }

    public void setLoad_id(String load_id) { this.load_id = load_id; }

    public Map<String, String> getOptions() { return options; }

    /** Tracking has no server here: the event goes to the log. */
    public void commit() {
        SigmobLog.i("point " + this);
    }

    @Override
    public String toString() {
        return "PointEntityWind{category=" + category + ", placementId=" + placementId + ", channelId=" + channelId
                + ", ac_type=" + ac_type + ", load_id=" + load_id + ", options=" + options + "}";
    }
}
