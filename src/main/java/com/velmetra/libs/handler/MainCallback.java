/*
 * Handler callback that forwards String message objects to its CallbackHub.
 */
package com.velmetra.libs.handler;

import android.os.Handler;
import android.os.Message;

import com.velmetra.libs.ad3.CallbackHub;

/** Main-thread callback of a CallbackHub: a message's obj is posted on the CallbackHub's bus. */
public final class MainCallback implements Handler.Callback {
    public final CallbackHub owner;

    public MainCallback(CallbackHub owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning true stops the Handler from passing the message on to its own handleMessage;
        // other objects fall through with false.
        if (msg.obj instanceof String) {
            owner.post((String) msg.obj);
            return true;
        }
        return false;
    }
}
