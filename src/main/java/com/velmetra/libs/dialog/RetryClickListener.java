/*
 * Each click creates a new RetryResultCallback bound to this listener and passes it to the
 * activity's c method; the callback reaches the activity through its host field.
 */
package com.velmetra.libs.dialog;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;

public final class RetryClickListener implements View.OnClickListener {
    public final TTNativePageActivity activity;
    public RetryClickListener(TTNativePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RetryResultCallback callback = new RetryResultCallback(this);
        this.activity.c(callback);
    }
}
