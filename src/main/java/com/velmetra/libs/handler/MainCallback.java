package com.velmetra.libs.handler;

import android.os.Handler;
import android.os.Message;

import com.velmetra.libs.ad3.Logger;

/** Main-thread callback of a Logger: a message's obj is logged on the Logger's bus. */
public final class MainCallback implements Handler.Callback {
    public final Logger owner;

    public MainCallback(Logger owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj instanceof String) {
            owner.log((String) msg.obj);
            return true;
        }
        return false;
    }
}
