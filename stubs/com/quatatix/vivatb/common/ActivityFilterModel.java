// Stand-in for the mediation SDK's ActivityFilterModel (outside code, not rebuilt): a native placement's
// setting, shared by its load controllers; this stand-in's loads do not filter by it.
package com.quatatix.vivatb.common;

public class ActivityFilterModel {
    public void setActivityChannelFilterList(java.util.Set<Integer> activityChannelFilterList) {
    }
}
