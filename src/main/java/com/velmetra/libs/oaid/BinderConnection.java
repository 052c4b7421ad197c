/*
 * Hands the binder from a service connection callback to a thread waiting for it, using a blocking
 * queue for the handoff. onServiceConnected puts the binder in the queue and takeBinder polls it
 * once, waiting at most five seconds. Each method branches on kind, but all three branches do the
 * same thing, so kind does not change behavior. Disconnection is ignored and leaves the queue and
 * the consumed flag unchanged.
 */
package com.velmetra.libs.oaid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final public class BinderConnection implements ServiceConnection {

    public final int kind;
    /**
     * Set by the first takeBinder call, even when that call times out, so any later call throws
     * IllegalStateException.
     */
    public boolean consumed;
    /**
     * Unbounded queue, so put in onServiceConnected does not block; a second connection leaves its
     * binder queued and never read.
     */
    public final LinkedBlockingQueue binderQueue;

    public BinderConnection(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 1:
                consumed = false;
                binderQueue = new LinkedBlockingQueue();
                break;
            case 2:
                consumed = false;
                binderQueue = new LinkedBlockingQueue();
                break;
            default:
                consumed = false;
                binderQueue = new LinkedBlockingQueue();
                break;
        }
    }

    // Waits up to five seconds for the connected binder; may only be called once.
    public final IBinder takeBinder() throws InterruptedException {
        switch (this.kind) {
            case 1:
                if (consumed) {
                    throw new IllegalStateException();
                } else {
                    consumed = true;
                    return (IBinder) binderQueue.poll(5L, TimeUnit.SECONDS);
                }

            case 2:
                if (consumed) {
                    throw new IllegalStateException();
                } else {
                    consumed = true;
                    return (IBinder) binderQueue.poll(5L, TimeUnit.SECONDS);
                }

            default:
                if (consumed) {
                    throw new IllegalStateException();
                } else {
                    consumed = true;
                    return (IBinder) binderQueue.poll(5L, TimeUnit.SECONDS);
                }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.kind) {
            case 1:
                try {
                    binderQueue.put(service);
                } catch (InterruptedException e) {
                }

                break;
            case 2:
                try {
                    binderQueue.put(service);
                } catch (InterruptedException e) {
                }

                break;
            default:
                try {
                    binderQueue.put(service);
                } catch (InterruptedException e) {
                }
        }

    }

    private final void handleBindingDied(ComponentName name) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.kind) {
            case 1:
            case 2:
                return;
            default:
                return;
        }
    }

    private final void handleNullBinding(ComponentName name) {
    }

    private final void onServiceRemoved(ComponentName name) {
    }
}
