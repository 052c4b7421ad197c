/*
 * Sends one tracking request for an ad event and carries the event's data to whatever handles its
 * completion. start builds a KeyedRequest from the url. When reporting is enabled, a CallbackHub
 * wrapping this counter becomes the request's owner. buildBody turns a status code into a JSON
 * body with the url. The listener must be set before start for the early success call to reach it.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.net.RequestCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LoadCounter {

    public final String adId;
    public RequestCallback listener;
    public final String slotId;
    public final long startTime;
    public final ArrayList whitelist;
    public final String eventType;
    public final String url;
    public final boolean reportEnabled;
    public int failCount = 0;

    public LoadCounter(String eventType, String adId, String slotId, long startTime, String url, ArrayList whitelist, boolean reportEnabled) {
        this.eventType = eventType;
        this.adId = adId;
        this.slotId = slotId;
        this.startTime = startTime;
        this.url = url;
        this.reportEnabled = reportEnabled;
        this.whitelist = whitelist;
    }

    /**
     * For 404, this returns {"url":…,"http_status_code":404}. Any exception while building the
     * JSON yields an empty string.
     */
    public final String buildBody(int statusCode) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("url", url);
            jsonObj.put("http_status_code", statusCode);
            return jsonObj.toString();
        }
        catch (Exception exp) {
            return "";
        }
    }

    public final void start() {
        KeyedRequest request = new KeyedRequest(url, 0);
        // With reporting enabled, the CallbackHub of kind 3 handles the completion. Without it, the
        // listener is told of success with 200 before the request even runs.
        if (reportEnabled) {
            request.owner = new CallbackHub(3, this);
        }
        else if (listener != null) {
            listener.onComplete(200, "", true);
        }
        request.execute();
    }
}
