/*
 * Forwards results to the activity of the RetryClickListener that created it. The three-argument c
 * and tt both call t, while the no-argument c calls sl.
 */
package com.velmetra.libs.dialog;

import com.byazt.dyf.tt;

public final class RetryResultCallback implements tt.c {
    public final RetryClickListener host;
    public RetryResultCallback(RetryClickListener host) {
        this.host = host;
    }

    @Override
    public void c(int code, String message, boolean flag) {
        host.activity.t();
    }

    @Override
    public void tt() {
        host.activity.t();
    }

    @Override
    public void c() {
        host.activity.sl();
    }
}
