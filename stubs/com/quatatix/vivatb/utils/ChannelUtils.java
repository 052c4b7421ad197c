// Stand-in for the mediation SDK's ChannelUtils (outside code, not rebuilt): per-network predicates read from ChannelConfig.
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.strategy.ChannelConfigManager;

public class ChannelUtils {
    public static boolean needsUserId(int channelId) {
        return ChannelConfigManager.getInstance().getChannelConfig(channelId).isNeedUserId();
    }

    public static boolean supportsTracking(int channelId) {
        return ChannelConfigManager.getInstance().getChannelConfig(channelId).isSupportTracking();
    }
}
