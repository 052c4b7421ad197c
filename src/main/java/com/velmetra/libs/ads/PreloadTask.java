/*
 * Timer task that, on each run, posts message 1000 to its owner's PreloadHandler, so the handling
 * runs on the handler's looper rather than the timer thread.
 */
package com.velmetra.libs.ads;

import android.os.Message;

import com.velmetra.libs.adrequest.PreloadHandler;

import java.util.TimerTask;

public final class PreloadTask extends TimerTask {
    public final AdsPreloader owner;

    public PreloadTask(AdsPreloader owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        Message message = new Message();
        message.what = 1000;
        ((PreloadHandler) this.owner.handler).sendMessage(message);
    }
}
