/*
 * Sends a body's params as a form to a URL with optional headers, on TaskExecutor when async is
 * set and on the calling thread otherwise. The task encodes the form, opens an HttpURLConnection
 * with the method's name, writes the bytes, reads the response code and disconnects. Every
 * exception is swallowed, so a failed send leaves no trace.
 */
package com.velmetra.libs.adview;

import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.net.HttpMethod;
import com.velmetra.libs.openid.OpenIdProvider;
import com.velmetra.libs.request.RequestBody;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** A form request with headers, sent on the worker pool when async. */
public final class PostRequest {
    public boolean async;
    /**
     * Defaults to POST.
     */
    public HttpMethod method = HttpMethod.POST;
    public Map headers;

    public void send(String url, RequestBody body, OpenIdProvider provider) {
        Runnable task = () -> {
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : body.params.entrySet()) {
                    // Pairs are joined with '&' and each key and value is URL-encoded; for example
                    // {a: "1", b: "x y"} gives a=1&b=x+y.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method.name());
                if (headers != null) {
                    for (Object key : headers.keySet()) {
                        connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
                    }
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // Reading the response code makes HttpURLConnection finish the exchange; the
                // response body is not read.
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
            }
        };
        if (async) {
            TaskExecutor.execute(task);
        } else {
            task.run();
        }
    }
}
