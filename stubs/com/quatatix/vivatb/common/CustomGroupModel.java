// Stand-in for the mediation SDK's CustomGroupModel (outside code, not rebuilt): a native placement's setting, shared by its load controllers.
package com.quatatix.vivatb.common;

public class CustomGroupModel {
    private java.util.HashMap<String, String> customGroup;

    public void setCustomGroup(java.util.HashMap<String, String> customGroup) {
        this.customGroup = customGroup;
    }

    public java.util.HashMap<String, String> getCustomGroup() {
        return customGroup;
    }
}
