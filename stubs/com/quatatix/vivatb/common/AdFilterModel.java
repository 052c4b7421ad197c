// Stand-in for the mediation SDK's AdFilterModel (outside code, not rebuilt): a native placement's setting, shared by its load controllers.
package com.quatatix.vivatb.common;

public class AdFilterModel {
    private com.quatatix.vivatb.WMAdFilter filter;

    public void setFilter(com.quatatix.vivatb.WMAdFilter filter) {
        this.filter = filter;
    }

    public com.quatatix.vivatb.WMAdFilter getFilter() {
        return filter;
    }
}
