/*
 * Subclasses supply a URL and a response handler. The URL also serves as the request key. A failed
 * result still reaches onResponse, with an empty body in place of the data. Both overrides are
 * final, so subclasses cannot change this.
 */
package com.velmetra.libs.net;

import com.velmetra.libs.core.HttpRequest;
import com.velmetra.libs.core.HttpResult;

/** An HttpRequest keyed by its URL that hands the body on as a Response. */
public abstract class BaseRequest extends HttpRequest {

    public BaseRequest(boolean readBody) {
        super(readBody);
    }

    public abstract String getUrl();

    public abstract void onResponse(Response response);

    @Override
    public final String getKey() {
        return getUrl();
    }

    @Override
    public final void dispatch(HttpResult result) {
        onResponse(new Response(result.success ? result.data : ""));
    }
}
