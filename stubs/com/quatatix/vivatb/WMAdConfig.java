// Stand-in for the mediation SDK's WMAdConfig (outside code, not rebuilt): the app's privacy controller.
package com.quatatix.vivatb;

public class WMAdConfig {
    private WMCustomController customController;

    public WMCustomController getCustomController() {
        return customController;
    }

    public void setCustomController(WMCustomController customController) {
        this.customController = customController;
    }
}
