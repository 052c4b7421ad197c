package com.velmetra.libs.http;

import com.velmetra.libs.core.ResponseCallback;

/** The same callback as core.ResponseCallback. */
public interface HttpCallback extends ResponseCallback {
}
