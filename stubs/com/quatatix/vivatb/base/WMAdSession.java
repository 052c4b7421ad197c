// Stand-in part of the mediation SDK (outside code, not rebuilt): the load/show state one ad object
// (reward, interstitial, banner, splash, native) keeps. A load succeeds once the SDK has been started and
// the placement id is not empty; a shown ad is used up.
package com.quatatix.vivatb.base;

import android.text.TextUtils;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WMAdSession {
    private final WindMillAdRequest request;
    private boolean ready;
    private AdInfo adInfo;
    private final JSONArray failMessages = new JSONArray();

    public WMAdSession(WindMillAdRequest request) {
        this.request = request;
    }

    public WindMillAdRequest getRequest() {
        return request;
    }

    /** Null when the ad loaded, else why it did not. */
    public synchronized WindMillError load() {
        ready = false;
        WindMillError error = null;
        if (!WindMillAd.sharedAds().isInit()) {
            error = WindMillError.ERROR_NOT_INIT;
        } else if (request == null || TextUtils.isEmpty(request.getPlacementId())) {
            error = WindMillError.ERROR_PLACEMENT_ID_EMPTY;
        }
        if (request != null) {
            request.newLoadId();
        }
        if (error != null) {
            try {
                failMessages.put(new JSONObject().put("code", error.getErrorCode()).put("message", error.getMessage())
                        .put("placementId", request != null ? request.getPlacementId() : null));
            } catch (Exception ignored) {
            }
            return error;
        }
        adInfo = new AdInfo(request);
        ready = true;
        return null;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized AdInfo getAdInfo() {
        return adInfo;
    }

    /** The ad to show, or null when none is ready. */
    public synchronized AdInfo takeForShow() {
        if (!ready) {
            return null;
        }
        ready = false;
        return adInfo;
    }

    public synchronized void destroy() {
        ready = false;
    }

    /** The errors of the failed loads, as a JSON array. */
    public synchronized String getLoadFailMessages() {
        return failMessages.toString();
    }

    public String getPlacementId() {
        return request != null ? request.getPlacementId() : null;
    }

    public static void post(Runnable r) {
        WindMillAd.sharedAds().getHandler().post(r);
    }
}
