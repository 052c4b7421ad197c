// Stand-in for the mediation SDK's PointTracker (outside code, not rebuilt): builds an ad source's tracking
// event, lets the caller fill it in, and commits it.
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

public class PointTracker {

    public interface Customizer {
        void customize(Object pointEntity);
    }

    public static void track(String category, WindMillAdRequest request, AdStrategy strategy, Map<String, String> extra, Customizer customizer) {
        PointEntityWind entity = new PointEntityWind(category, request.getPlacementId(), strategy.getChannelId());
        if (extra != null) {
            entity.getOptions().putAll(extra);
        }
        if (customizer != null) {
            customizer.customize(entity);
        }
        entity.commit();
    }
}
