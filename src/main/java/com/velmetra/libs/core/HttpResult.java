/*
 * Mutable holder that HttpRequest.get fills on a worker and that is read on the main thread.
 */
package com.velmetra.libs.core;

/** Outcome of an HttpRequest: HTTP code, body, success (2xx) and status (0 answered, 1 network failure). */
public final class HttpResult {
    public int code;
    public String data;
    public boolean success;
    public int status;
}
