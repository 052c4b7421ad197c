// Stand-in for the mediation SDK's PointEntityWMError (outside code, not rebuilt): one tracked error.
package com.quatatix.vivatb.point;

import com.quatatix.vivacn.logger.SigmobLog;

public class PointEntityWMError {
    private final String category;
    private final String subCategory;
    private final int errorCode;
    private final String errorMessage;
    private String adtype;
    private String placement_id;

    private PointEntityWMError(String category, String subCategory, int errorCode, String errorMessage) {
        this.category = category;
        this.subCategory = subCategory;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static PointEntityWMError WindError(String category, String subCategory, int errorCode, String errorMessage) {
        return new PointEntityWMError(category, subCategory, errorCode, errorMessage);
    }

    public void setAdtype(String adtype) { this.adtype = adtype; }

    public void setPlacement_id(String placement_id) { this.placement_id = placement_id; }

    /** Tracking has no server here: the error goes to the log. */
    public void commit() {
        SigmobLog.e("point error " + category + "/" + subCategory + " code=" + errorCode + " msg=" + errorMessage
                + " adtype=" + adtype + " placement_id=" + placement_id);
    }
}
