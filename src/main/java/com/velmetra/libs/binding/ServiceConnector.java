/*
 * Binds a service, reads an id from its binder through the given source and reports the result to
 * the OAID listener. Every outcome reaches the listener exactly once per connection: a failed bind
 * or any thrown exception goes to onError, and a non-empty id goes to onSuccess. The connection
 * unbinds itself after the first read.
 */
package com.velmetra.libs.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velmetra.libs.identity.IdentifierSource;
import com.velmetra.libs.oaid2.OaidException;
import com.velmetra.libs.oaid2.OaidListener;

/**
 * Binds a maker's id service, reads the id from its binder once connected, reports it to the
 * listener (an empty id is an error) and unbinds.
 */
public final class ServiceConnector implements ServiceConnection {
    public final Context context;
    public final OaidListener listener;
    public final IdentifierSource source;

    public ServiceConnector(Context context, OaidListener listener, IdentifierSource source) {
        this.context = context;
        this.listener = listener;
        this.source = source;
    }

    public static void bind(Context context, Intent intent, OaidListener listener, IdentifierSource source) {
        ServiceConnector connector = new ServiceConnector(context, listener, source);
        try {
            // A false result from bindService is turned into an exception, so it reaches onError
            // like a thrown SecurityException would.
            if (!context.bindService(intent, connector, Context.BIND_AUTO_CREATE)) {
                throw new OaidException("Service binding failed");
            }
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            String id = source.getIdentifier(service);
            // Both null and empty ids count as failure.
            if (id == null || id.length() == 0) {
                throw new OaidException("OAID acquire failed");
            }
            listener.onSuccess(id);
        } catch (Exception e) {
            listener.onError(e);
        } finally {
            // Unbinds even after a failed read. Errors from unbinding are swallowed so they cannot
            // replace the reported result.
            try {
                context.unbindService(this);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
