// Stand-in for the CSJ/GroMore SDK's plugin host (outside code, not rebuilt): every plugin asked for is the
// SDK itself, at the SDK's version.
package com.bytedance.pangle;

import com.velmetra.libs.ad.AdManager;

public class Zeus {
    public static Plugin getPlugin(String packageName) {
        return new Plugin();
    }

    public static class Plugin {
        // "1.0.0.0" -> 1000
        public int getVersion() {
            return Integer.parseInt(AdManager.SDK_VERSION.replace(".", ""));
        }
    }
}
