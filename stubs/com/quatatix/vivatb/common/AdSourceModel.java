// Stand-in for the mediation SDK's AdSourceModel (outside code, not rebuilt): a native placement's setting, shared by its load controllers.
package com.quatatix.vivatb.common;

public class AdSourceModel {
    private com.quatatix.vivatb.WMAdSourceStatusListener adSourceStatusListener;

    public void setAdSourceStatusListener(com.quatatix.vivatb.WMAdSourceStatusListener adSourceStatusListener) {
        this.adSourceStatusListener = adSourceStatusListener;
    }

    public com.quatatix.vivatb.WMAdSourceStatusListener getAdSourceStatusListener() {
        return adSourceStatusListener;
    }
}
