/*
 * Keeps one DownloadState per context in a weak map, so an entry can be dropped once its context
 * is otherwise unreachable.
 */
package com.velmetra.libs.download;

import android.content.Context;

import java.util.WeakHashMap;

/**
 * Download bookkeeping per context: the task the dialog was opened for, the one waiting in the
 * queue.
 */
public class DownloadState {
    private static final WeakHashMap<Context, DownloadState> STATES = new WeakHashMap<>();

    public DownloadTask currentTask;
    public DownloadTask pendingTask;

    /**
     * Synchronized because WeakHashMap is not thread-safe, and two callers must not create
     * separate states for one context.
     */
    public static synchronized DownloadState getInstance(Context context) {
        DownloadState state = STATES.get(context);
        if (state == null) {
            state = new DownloadState();
            STATES.put(context, state);
        }
        return state;
    }

    public static DownloadState forActivity(Context context) {
        return getInstance(context);
    }

    // The dialog keeps its own isDownloading flag.
    public void setBusy(boolean busy) {
    }
}
