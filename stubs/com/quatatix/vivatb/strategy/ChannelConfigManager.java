// Stand-in for the mediation SDK's ChannelConfigManager (outside code, not rebuilt): one ChannelConfig per network.
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.models.ChannelConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelConfigManager {
    private static final ChannelConfigManager INSTANCE = new ChannelConfigManager();
    private final Map<Integer, ChannelConfig> configs = new ConcurrentHashMap<>();

    public static ChannelConfigManager getInstance() {
        return INSTANCE;
    }

    public ChannelConfig getChannelConfig(int channelId) {
        return configs.computeIfAbsent(channelId, id -> new ChannelConfig());
    }

    public boolean isSupportRepeatInit(int channelId) {
        return getChannelConfig(channelId).isSupportRepeatInit();
    }
}
