// Stand-in for the mediation SDK's WMNetworkConfig (outside code, not rebuilt): the networks to init at start.
package com.quatatix.vivatb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WMNetworkConfig {

    public interface WMAdnInit {
        int getAdnId();

        String getAppId();

        String getAppKey();
    }

    private final List<WMAdnInit> initConfigs;

    private WMNetworkConfig(List<WMAdnInit> initConfigs) {
        this.initConfigs = Collections.unmodifiableList(new ArrayList<>(initConfigs));
    }

    public List<WMAdnInit> getInitConfigs() {
        return initConfigs;
    }

    public static class Builder {
        private final List<WMAdnInit> initConfigs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInit init) {
            if (init != null) {
                initConfigs.add(init);
            }
            return this;
        }

        public WMNetworkConfig build() {
            return new WMNetworkConfig(initConfigs);
        }
    }
}
