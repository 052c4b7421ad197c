package com.velmetra.openads;

import com.velmetra.openads.domain.HJAdDto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of the saved SDK config (AdTraceUtil.saveConfig): the app id and, under a
 * decoded placement id, that placement's strategy (HJAdDto).
 */
public final class HJStorage {
    private static volatile HJStorage instance;
    public final Map<String, Object> config = new ConcurrentHashMap<>();
    /** Reward play starts counted towards HJAdDto.countPoints, across all reward wrappers. */
    public int countPointsShow;

    public static HJStorage getInstance() {
        if (instance == null) {
            synchronized (HJStorage.class) {
                if (instance == null) {
                    instance = new HJStorage();
                }
            }
        }
        return instance;
    }

    /** The strategy saved for this placement id, or null. */
    public HJAdDto getStrategy(String placementId) {
        Object value = placementId == null ? null : config.get(placementId);
        return value instanceof HJAdDto ? (HJAdDto) value : null;
    }
}
