// Stand-in for the mediation SDK's common Networking (outside code, not rebuilt): one shared Volley queue.
package com.quatatix.vivacn.common.network;

import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public class Networking {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), NETWORK);
            requestQueue.start();
        }
        return requestQueue;
    }

    /** Sends one request over HttpURLConnection (Volley's HurlStack needs Apache HTTP classes a plain JVM lacks). */
    private static final Network NETWORK = request -> {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            c.setConnectTimeout(request.getTimeoutMs());
            c.setReadTimeout(request.getTimeoutMs());
            for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                c.setRequestProperty(h.getKey(), h.getValue());
            }
            // Only POST sets a method and body here; other Volley methods such as PUT or DELETE go
            // out as plain GET requests.
            if (request.getMethod() == Request.Method.POST) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", request.getBodyContentType());
                byte[] body = request.getBody();
                try (OutputStream out = c.getOutputStream()) {
                    if (body != null) out.write(body);
                }
            }
            int code = c.getResponseCode();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; in != null && (n = in.read(buf)) > 0; ) data.write(buf, 0, n);
            }
            // Response headers are dropped here (empty list), unlike Volley's BasicNetwork, which
            // passes the server's headers on.
            NetworkResponse response = new NetworkResponse(code, data.toByteArray(), false, 0, Collections.emptyList());
            if (code >= 300) throw new ServerError(response);
            return response;
        } catch (IOException e) {
            throw new NetworkError(e);
        }
    };
}
