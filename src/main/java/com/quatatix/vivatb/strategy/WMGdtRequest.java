/*
 * Sends a POST with no body to a given URL through the shared Volley queue, and only logs
 * failures. The constructor fixes the transport settings and addRequest puts the request on the
 * queue. Volley then calls parseNetworkResponse and deliverResponse on success, or deliverError on
 * failure.
 */
package com.quatatix.vivatb.strategy;

import com.quatatix.vivacn.common.network.Networking;
import com.quatatix.vivacn.common.network.SigmobRequest;
import com.quatatix.vivatb.base.WMLogUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 通过Volley发送的GDT请求
 */
public class WMGdtRequest extends SigmobRequest<NetworkResponse> {

    public interface ResponseCallback {
        void onSuccess();

        void onError(VolleyError err);
    }

    public WMGdtRequest(String url) {
        super(url, Method.POST, null);
        setShouldRetryServerErrors(true);
        // Each attempt times out after 5000 ms, and a maximum of 0 retries with no backoff
        // multiplier means only one attempt is made.
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 0.0F));
        setShouldCache(false);
    }

    @Override
    public Map<String, String> getHeaders() {
        return super.getHeaders();
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Passes the raw response through unchanged, and the null cache entry stores nothing for
        // later cache hits.
        return Response.success(response, null);
    }

    public void addRequest() {
        Networking.getRequestQueue().add(this);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Failures are only written to the log, so the caller gets no notice of the error.
        WMLogUtil.i("-------WMGDTReq deliverError " + error.getMessage());
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        try {
            String returnMsg = new String(response.data);
        } catch (Exception e) {
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public byte[] getBody() {
        // A JSON content type is declared, but returning null here means the POST carries no body.
        return null;
    }
}
