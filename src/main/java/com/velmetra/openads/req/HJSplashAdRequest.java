package com.velmetra.openads.req;

import java.util.Map;

/**
 * Request of the splash facade.
 */
public class HJSplashAdRequest extends HJAdRequest {
    public HJSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }
}
