// Stand-in for the mediation SDK's WMSplashAdRequest (outside code, not rebuilt).
package com.quatatix.vivatb.splash;

import com.quatatix.vivatb.WindMillAdRequest;

import java.util.Map;

public class WMSplashAdRequest extends WindMillAdRequest {
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(2, placementId, userId, options);
    }
}
