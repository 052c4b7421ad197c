/*
 * Receives DownloadManager's completion broadcast and matches its download id to a key in the
 * dialog activity. The receiver then clears the downloading flags and queues the install dispatch
 * for the first task with that key.
 */
package com.velmetra.libs.banner;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.octopus.ad.internal.activity.DownloadDialogActivity;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.download.DownloadTask;

/**
 * Hears DownloadManager's "download complete": the DownloadDialogActivity's task is marked done and
 * its APK installed (Dispatch 3).
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final DownloadDialogActivity target;

    public DownloadCompleteReceiver(DownloadDialogActivity target, int mode) {
        this.target = target;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which normally maps to no key, so the broadcast is ignored.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        DownloadDialogActivity activity = target;
        String key = activity.downloadIdMap == null ? null : activity.downloadIdMap.get(id);
        // Returns without touching any state when the id is unknown or g is null.
        if (key == null || activity.g == null) {
            return;
        }
        // The flags are cleared before the task search, so they are reset even when no task
        // matches.
        activity.isDownloading = false;
        if (activity.downloadingMap != null) {
            activity.downloadingMap.put(key, Boolean.FALSE);
        }
        for (DownloadTask task : activity.g.values()) {
            // Only the first task whose key matches is dispatched; the loop ends right after.
            if (key.equals(task.key)) {
                TaskExecutor.execute(new Dispatch(3, activity, task));
                return;
            }
        }
    }
}
