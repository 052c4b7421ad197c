// Stand-in for the Kuaishou ad SDK's SdkConfig and its Builder (outside code, not rebuilt).
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    KsInitCallback startCallback;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        // Notification and debug settings change nothing in this stand-in.
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setStartCallback(KsInitCallback callback) {
            config.startCallback = callback;
            return this;
        }

        public SdkConfig build() {
            SdkConfig c = new SdkConfig();
            c.appId = config.appId;
            c.startCallback = config.startCallback;
            return c;
        }

        @Override
        public String toString() {
            return "SdkConfig.Builder{appId=" + config.appId + "}";
        }
    }
}
