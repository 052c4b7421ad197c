/*
 * HTTP request whose behaviour is chosen by a kind code set in the constructor. The string
 * constructor makes kind 0 or 1 requests keyed by their string value, and the queue constructor
 * makes kind 2 requests that wrap a QueuedRequest owned by a RequestQueue. getKey reads the key
 * from either form. dispatch routes the HttpResult: kinds 0 and 1 go to the CallbackHub or
 * ResponseCallback held in owner, and kind 2 goes back into the queue's store after a failure.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.adview.QueuedRequest;
import com.velmetra.libs.adview.RequestQueue;
import com.velmetra.libs.core.HttpRequest;
import com.velmetra.libs.core.HttpResult;
import com.velmetra.libs.core.ResponseCallback;

import java.util.ArrayList;

/**
 * Kinds 0 and 1 use a string key and forward results to owner. Kind 2 wraps a QueuedRequest and
 * requeues it on certain failures.
 */
public final class KeyedRequest extends HttpRequest {
    /**
     * Callers of the string constructor must pass 0 or 1, because any other value is handled as
     * kind 2 and cast to QueuedRequest in getKey and dispatch.
     */
    public final int kind;
    public final Object value;
    /**
     * Must be a CallbackHub for kind 0 and a ResponseCallback for kind 1, and is the RequestQueue
     * for kind 2; since it is public, it can be set after construction.
     */
    public Object owner;

    public KeyedRequest(String value, int kind) {
        // The HttpRequest flag is true only for kind 1; the queue constructor passes false.
        super(kind == 1);
        this.kind = kind;
        this.value = value;
    }

    public KeyedRequest(RequestQueue owner, QueuedRequest value) {
        super(false);
        this.kind = 2;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final String getKey() {
        switch (this.kind) {
            case 0:
                return (String) this.value;
            case 1:
                return (String) this.value;
            default:
                // Every kind other than 0 and 1 takes the key of the wrapped QueuedRequest.
                return ((QueuedRequest) this.value).key;
        }
    }

    @Override
    public final void dispatch(HttpResult result) {
        switch (this.kind) {
            case 0:
                // For kinds 0 and 1, owner is not set by any constructor; while it is null the
                // result is dropped.
                CallbackHub hub = (CallbackHub) this.owner;
                if (hub != null) {
                    hub.onComplete(result.code, result.data, result.success);
                }
                break;
            case 1:
                ResponseCallback callback = (ResponseCallback) this.owner;
                if (callback != null) {
                    callback.onResponse(result.code, result.data, result.success);
                }
                break;
            default:
                // Only failures with status 1 are requeued. The same request, with retryCount
                // raised by one, is appended to the queue's store.
                if (!result.success && result.status == 1) {
                    QueuedRequest request = (QueuedRequest) this.value;
                    // Each requeue raises the count, so a request that starts at 0 and fails twice
                    // with status 1 is stored again with retryCount 2.
                    ++request.retryCount;
                    RequestQueue queue = (RequestQueue) this.owner;
                    ((ArrayList) queue.store.items).add(request);
                }
        }

    }
}
