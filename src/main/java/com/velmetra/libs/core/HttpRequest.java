/*
 * Runs one GET on a worker thread and delivers an HttpResult on the main thread. execute() queues
 * get() through TaskExecutor. get() opens getKey() as a URL, records the code and reads the body
 * as UTF-8 only for 2xx answers when readBody is set. Any exception gives a failed result instead
 * of escaping the worker.
 */
package com.velmetra.libs.core;

import com.velmetra.libs.async.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of getKey() on the worker pool; the result is handed to dispatch on the main thread.
 * readBody says whether the response body is read into the result.
 */
public abstract class HttpRequest {
    public final boolean readBody;

    public HttpRequest(boolean readBody) {
        this.readBody = readBody;
    }

    public abstract String getKey();

    public abstract void dispatch(HttpResult result);

    public final void deliver(HttpResult result) {
        dispatch(result);
    }

    public final void execute() {
        TaskExecutor.execute(() -> {
            HttpResult result = get();
            // deliver runs on the main thread only after the whole body has been read on the
            // worker.
            TaskExecutor.runOnMain(() -> deliver(result));
        });
    }

    private HttpResult get() {
        HttpResult result = new HttpResult();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getKey()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            result.code = connection.getResponseCode();
            // HttpURLConnection returns the code for non-2xx answers rather than throwing, so a
            // 404, for example, gives success false, status 0 and empty data.
            result.success = result.code >= 200 && result.code < 300;
            if (readBody && result.success) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.data = out.toString("UTF-8");
            } else {
                result.data = "";
            }
        } catch (Exception e) {
            result.success = false;
            result.status = 1;
            // String.valueOf turns a null message into the text "null"; code keeps whatever was
            // set before the failure, which is 0 if no response code was read.
            result.data = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }
}
