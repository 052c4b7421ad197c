package com.velmetra.libs.banner;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.octopus.ad.DownloadService;
import com.octopus.ad.internal.activity.DownloadDialogActivity;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.download.DownloadTask;

/**
 * Hears DownloadManager's "download complete". Mode 0: the DownloadService's download is over.
 * Other modes: the DownloadDialogActivity's task is marked done and its APK installed (Dispatch 3).
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final ContextWrapper target;
    public final int mode;

    public DownloadCompleteReceiver(ContextWrapper target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (mode == 0) {
            DownloadService service = (DownloadService) target;
            if (id == service.downloadId) {
                service.downloadId = -1L;
            }
            return;
        }
        DownloadDialogActivity activity = (DownloadDialogActivity) target;
        String key = activity.downloadIdMap == null ? null : activity.downloadIdMap.get(id);
        if (key == null || activity.g == null) {
            return;
        }
        activity.isDownloading = false;
        if (activity.downloadingMap != null) {
            activity.downloadingMap.put(key, Boolean.FALSE);
        }
        for (DownloadTask task : activity.g.values()) {
            if (key.equals(task.key)) {
                TaskExecutor.execute(new Dispatch(3, activity, task));
                return;
            }
        }
    }
}
