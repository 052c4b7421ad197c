// Stand-in for the mediation SDK's AutoAdLoadModel (outside code, not rebuilt): a native placement's setting, shared by its load controllers.
package com.quatatix.vivatb.common;

public class AutoAdLoadModel {
    private com.quatatix.vivatb.base.AutoAdLoadListener autoAdLoadListener;

    public void setAutoAdLoadListener(com.quatatix.vivatb.base.AutoAdLoadListener autoAdLoadListener) {
        this.autoAdLoadListener = autoAdLoadListener;
    }

    public com.quatatix.vivatb.base.AutoAdLoadListener getAutoAdLoadListener() {
        return autoAdLoadListener;
    }
}
