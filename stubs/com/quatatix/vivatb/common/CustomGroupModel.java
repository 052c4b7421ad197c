// Stand-in for the mediation SDK's CustomGroupModel (outside code, not rebuilt): a native placement's
// setting, shared by its load controllers; this stand-in's loads do not group by it.
package com.quatatix.vivatb.common;

public class CustomGroupModel {
    public void setCustomGroup(java.util.HashMap<String, String> customGroup) {
    }
}
