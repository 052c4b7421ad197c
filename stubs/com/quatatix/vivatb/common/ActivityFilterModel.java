// Stand-in for the mediation SDK's ActivityFilterModel (outside code, not rebuilt): a native placement's setting, shared by its load controllers.
package com.quatatix.vivatb.common;

public class ActivityFilterModel {
    private java.util.Set<Integer> activityChannelFilterList;

    public void setActivityChannelFilterList(java.util.Set<Integer> activityChannelFilterList) {
        this.activityChannelFilterList = activityChannelFilterList;
    }

    public java.util.Set<Integer> getActivityChannelFilterList() {
        return activityChannelFilterList;
    }
}
