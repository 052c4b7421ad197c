// Stand-in for the mediation SDK's common SigmobRequest (outside code, not rebuilt): a Volley request whose
// headers and body need no auth (so subclasses may override them without throws).
package com.quatatix.vivacn.common.network;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

public abstract class SigmobRequest<T> extends Request<T> {

    public SigmobRequest(String url, int method, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public byte[] getBody() {
        return null;
    }
}
