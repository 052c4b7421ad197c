/*
 * Immutable wrapper around a body string; BaseRequest passes an empty string here when the request
 * failed.
 */
package com.velmetra.libs.net;

public final class Response {
    public final String body;

    public Response(String body) {
        this.body = body;
    }
}
