/*
 * Provides an id by having a background HandlerThread run the query and waiting up to two seconds
 * for the volatile static fields to be filled. init runs once per process under the class lock: it
 * creates the supplier, the worker thread and its handler, and registers one change observer per
 * id path. refresh posts a message carrying the id type and app id; notifyCallbacks only logs a
 * code and value.
 */
package com.velmetra.libs.vendorid;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.velmetra.libs.oaid2.OaidHelper;
import com.velmetra.libs.utils.ContextStringProvider;

/**
 * vivo ids read from content://com.vivo.vms.IdProvider on a worker thread (IdResultHandler, what
 * 11), kept here and refreshed when the provider reports a change (IdChangeObserver).
 */
public final class OaidInfo implements ContextStringProvider {
    public static VendorIdSupplier vendorSupplier;
    public static IdResultHandler handler;
    public static String appId;
    public static volatile String oaid;
    public static volatile String vaid;
    public static volatile String aaid;
    public static final Object lock = new Object();

    public OaidInfo(int kind) {
    }

    @Override
    public String provide(Context context) {
        init(context);
        synchronized (lock) {
            // Posting inside lock means a notify that also takes lock can only happen once wait
            // has released it, so it is not missed.
            refresh(0);
            try {
                // IdResultHandler notifies once the query is done.
                lock.wait(2000);
            } catch (InterruptedException ignored) {
            }
        }
        // After a timeout or interrupt this returns whatever oaid holds, which may be null or an
        // earlier value; the interrupt status is not restored.
        return oaid;
    }

    private void init(Context context) {
        synchronized (OaidInfo.class) {
            // handler doubles as the done flag: later calls return at once, and a concurrent call
            // waits on the class lock.
            if (handler != null) {
                return;
            }
            // The application context is kept, not the caller's, so the static fields and
            // observers hold no activity.
            Context app = context.getApplicationContext();
            vendorSupplier = new VendorIdSupplier(app, 0);
            appId = app.getPackageName();
            HandlerThread thread = new HandlerThread("vivo-id");
            thread.start();
            handler = new IdResultHandler(thread.getLooper(), 0);
            // Each observer's type is its path index, the same code refresh takes; the last two
            // paths are keyed by package name.
            String[] paths = {"OAID", "VAID_" + appId, "AAID_" + appId};
            for (int type = 0; type < paths.length; type++) {
                IdChangeObserver observer = new IdChangeObserver(handler);
                observer.type = type;
                observer.supplier = this;
                // false watches only this exact URI, not its descendants.
                app.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/" + paths[type]), false, observer);
            }
        }
    }

    // Asks the worker thread to read the id of this type (0 OAID, 1 VAID, 2 AAID).
    public static void refresh(int type) {
        // handler must already exist, so refresh before init throws NullPointerException.
        Message message = handler.obtainMessage(11);
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putString("appid", appId);
        message.setData(data);
        handler.sendMessage(message);
    }

    // code 8 OAID, 9 VAID, 10 AAID.
    public static void notifyCallbacks(int code, String value) {
        // Code and value are joined by a colon, e.g. 8 and "abc" log "8:abc".
        OaidHelper.logOaid(code + ":" + value);
    }
}
