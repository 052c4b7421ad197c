/*
 * Handles taps in a download dialog. Kinds 0 to 2 report the app's privacy, permissions or
 * description URL through AppUtils.postReport, and any other kind starts a download. The download
 * path resets the activity's tracking maps and registers a content observer and a completion
 * receiver on first use. It then records the store's current task by URL, settles its provider
 * authority and output directory, and runs it on TaskExecutor.
 */
package com.velmetra.libs.ad.listeners;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.banner.AppFilter;
import com.velmetra.libs.banner.DownloadCompleteReceiver;
import com.velmetra.libs.banner.DownloadProgressObserver;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.compat.ReceiverCompat;
import com.velmetra.libs.download.DownloadTask;
import com.velmetra.libs.task.DownloadTaskStore;
import com.velmetra.libs.util.AppUtils;
import com.octopus.ad.internal.activity.DownloadDialogActivity;

import java.io.File;
import java.util.HashMap;

public final class DownloadDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final DownloadDialogActivity activity;

    public DownloadDialogClickListener(DownloadDialogActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // Nothing is reported when the activity's k is null; the two cases below make the
                // same check.
                AppInfoBean appInfo = activity.k;
                if (appInfo != null) {
                    AppUtils.postReport(0, appInfo.privacyUrl);
                }
                break;
            }
            case 1: {
                AppInfoBean appInfo = activity.k;
                if (appInfo != null) {
                    AppUtils.postReport(0, appInfo.permissionsUrl);
                }
                break;
            }
            case 2: {
                AppInfoBean appInfo = activity.k;
                if (appInfo != null) {
                    AppUtils.postReport(0, appInfo.descriptionUrl);
                }
                break;
            }
            default: {
                // The task maps are replaced with empty ones on every tap, so entries from earlier
                // taps are dropped while the registered observer and receiver stay.
                activity.downloadManager = (DownloadManager)activity.getSystemService("download");
                activity.g = new HashMap<>();
                activity.downloadingMap = new HashMap<>();
                activity.downloadIdMap = new HashMap<>();

                // The observer and receiver are registered once, at the first tap.
                if (activity.d == null) {
                    activity.d = new DownloadProgressObserver(activity, new Handler(), 1);
                    activity.e = new DownloadCompleteReceiver(activity, 1);
                    // A failure here is swallowed while d and e stay assigned, so later taps don't
                    // retry the registration.
                    try {
                        // notifyForDescendants is true, so a change to any row under the downloads
                        // provider notifies d.
                        activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, activity.d);
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
                        // Android 8.0 and later register through ReceiverCompat; earlier versions
                        // call registerReceiver directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            ReceiverCompat.register(activity, activity.e, intentFilter);
                        } else {
                            activity.registerReceiver(activity.e, intentFilter);
                        }
                    } catch (Exception e) {

                    }
                }
                // With no current task, the tap ends here, after the reset and the registration.
                DownloadTask task = DownloadTaskStore.getInstance(activity).currentTask;
                if (task != null) {
                    String url = task.url;
                    HashMap<String, DownloadTask> tasksByUrl = activity.g;
                    if (tasksByUrl != null) {
                        tasksByUrl.put(url, task);
                    }
                    HashMap<String, Boolean> downloading = activity.downloadingMap;
                    // A URL not yet in the map is recorded as not downloading; an existing value
                    // is kept.
                    if (downloading != null && downloading.get(url) == null) {
                        activity.downloadingMap.put(url, false);
                    }

                    // Prefer the configured provider authority, then the task's own, then the package default
                    AppFilter filter = DeviceUtils2.appFilter;
                    if (filter != null && !TextUtils.isEmpty(filter.getAuthorities())) {
                        activity.b_3 = DeviceUtils2.appFilter.getAuthorities();
                    } else if (TextUtils.isEmpty(task.authority)) {
                        // For example, with no filter authority and an empty task authority in
                        // package com.example.app, the authority becomes
                        // com.example.app.octopus.provider.
                        activity.b_3 = activity.getPackageName() + ".octopus.provider";
                    } else {
                        activity.b_3 = task.authority;
                    }
                    // The chosen authority is written back to the task, so the task carries it
                    // into the dispatched work.
                    task.authority = activity.b_3;
                    File file = new File(task.dirPath);
                    // Creates the download directory and any missing parents before the task is
                    // dispatched.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    TaskExecutor.execute(new Dispatch(3, activity, task));
                }
            }
        }
    }
}
