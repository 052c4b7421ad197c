// Stand-in for the Octopus ad SDK's DownloadService (outside code, not rebuilt): downloads an APK
// through DownloadManager in the background; the project's observer polls its progress.
package com.octopus.ad;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.velmetra.libs.download.DownloadTask;

import java.io.File;
import java.util.HashMap;

public class DownloadService extends Service {
    public long downloadId = -1;
    public DownloadManager downloadManager;
    /** download running, by task key */
    public HashMap<String, Boolean> g = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Enqueues the task's download. */
    public void a(Context context, DownloadTask task) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(task.url));
        request.setTitle(task.title);
        request.setDescription(task.description);
        request.setDestinationUri(Uri.fromFile(new File(task.dirPath, task.fileName)));
        downloadId = downloadManager.enqueue(request);
        g.put(task.key, Boolean.TRUE);
    }

    /** The task DownloadManager still holds as pending: DownloadManager goes on with it by itself. */
    public static void handlePending(DownloadService service, DownloadTask task) {
    }
}
