// Stand-in for the Octopus ad SDK's DownloadDialogActivity (outside code, not rebuilt): the APK
// download dialog. The project fills its fields (DownloadDialogClickListener) and runs the download
// (Dispatch kind 3); the short names are the SDK's.
package com.octopus.ad.internal.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.octopus.ad.widget.FlickerProgressBar;
import com.velmetra.libs.ad.listeners.DownloadDialogClickListener;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.banner.DownloadCompleteReceiver;
import com.velmetra.libs.banner.DownloadProgressObserver;
import com.velmetra.libs.common.DownloadWorker;
import com.velmetra.libs.download.DownloadTask;
import com.velmetra.libs.download.DownloadTracker;

import java.util.HashMap;

public class DownloadDialogActivity extends Activity {
    public static DownloadTracker m;
    public static DownloadWorker downloadWorker;

    public DownloadManager downloadManager;
    public long downloadId = -1;
    public boolean isDownloading;
    public FlickerProgressBar progressBar;
    /** download running, by task key */
    public HashMap<String, Boolean> downloadingMap;
    /** task key, by download id */
    public HashMap<Long, String> downloadIdMap;
    /** tasks, by url */
    public HashMap<String, DownloadTask> g;
    public DownloadProgressObserver d;
    public DownloadCompleteReceiver e;
    /** FileProvider authority */
    public String b_3;
    /** app privacy info shown in the dialog */
    public AppInfoBean k;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressBar = new FlickerProgressBar(this);
        // Privacy, permissions and description links (kinds 0-2), then the download button (3).
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int kind = 0; kind < 3; kind++) {
            TextView link = new TextView(this);
            link.setOnClickListener(new DownloadDialogClickListener(this, kind));
            root.addView(link);
        }
        progressBar.setOnClickListener(new DownloadDialogClickListener(this, 3));
        root.addView(progressBar);
        setContentView(root);
    }

    /** Starts (or, while running, cancels) the task's download. */
    public void a(Context context, DownloadTask task) {
        TaskExecutor.execute(new Dispatch(3, this, task));
    }

    public void cancelDownload(long id) {
        if (downloadManager != null && id >= 0) {
            downloadManager.remove(id);
        }
    }

    /** The task DownloadManager still holds as pending: DownloadManager goes on with it by itself. */
    public static void handlePending(DownloadDialogActivity activity, DownloadTask task) {
    }
}
