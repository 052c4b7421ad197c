/*
 * Reacts to download changes by reading the matching DownloadManager row for one of two owners,
 * chosen by mode. Mode 0 treats target as a DownloadService and passes a pending download to its
 * pending handler. Any other mode treats target as a DownloadDialogActivity, pushes percent
 * progress and status into its progress bar, and handles a pending download the same way. Each
 * pass filters by the owner's downloadId, reads only the first row, and closes the cursor in
 * finally.
 */
package com.velmetra.libs.banner;

import android.app.DownloadManager;
import android.content.ContextWrapper;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.velmetra.libs.download.DownloadState;
import com.octopus.ad.DownloadService;
import com.octopus.ad.internal.activity.DownloadDialogActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DownloadProgressObserver extends ContentObserver {

  /**
   * Selects the owner type, so target must match it; the cast in onChange sits outside the try
   * block, and a mismatch throws ClassCastException to the caller.
   */
  public final int mode;
  public final ContextWrapper target;

  public DownloadProgressObserver(ContextWrapper target, Handler handler, int mode) {
    super(handler);
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void onChange(boolean selfChange) {
    Cursor c = null;
    switch (mode) {
      case 0: {
        super.onChange(selfChange);
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadService service = (DownloadService) target;
        query = query.setFilterById(service.downloadId);
        // Query or column failures end this pass silently, and the next change notification
        // queries again.
        try {
          c = service.downloadManager.query(query);
          if (c != null && c.moveToFirst()) {
            if (c.getInt(c.getColumnIndex("status")) == DownloadManager.STATUS_PENDING) {
              DownloadService.handlePending(service, DownloadState.getInstance(service).pendingTask);
            }
            c.getInt(c.getColumnIndexOrThrow("bytes_so_far"));
            c.getInt(c.getColumnIndexOrThrow("total_size"));
            c.getInt(c.getColumnIndex("status"));
          }
        } catch (Exception error) {
          return;
        } finally {
          if (c != null) {
            c.close();
          }
        }
        return;
      }
      default: {
        super.onChange(selfChange);
        // Holds downloaded bytes, total bytes and status, in that order.
        int[] intArrays = {0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query();
        DownloadDialogActivity activity = (DownloadDialogActivity) target;
        query = query.setFilterById(activity.downloadId);
        try {
          c = activity.downloadManager.query(query);
          if (c != null && c.moveToFirst()) {
            intArrays[0] = c.getInt(c.getColumnIndexOrThrow("bytes_so_far"));
            intArrays[1] = c.getInt(c.getColumnIndexOrThrow("total_size"));
            intArrays[2] = c.getInt(c.getColumnIndex("status"));

            int totalBytes;
            // A zero or unknown total skips the progress update. Otherwise the percent is
            // truncated to one decimal, so 1234 of 5000 bytes gives 24.68, shown as 24.6. The US
            // symbols keep the decimal point a dot, which parseFloat needs.
            if ((totalBytes = intArrays[1]) > 0) {
              DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
              decimalFormat.setRoundingMode(RoundingMode.DOWN);
              activity.progressBar.setProgress(Float.parseFloat(decimalFormat.format(
                  (float) intArrays[0] * 100.0F / (float) totalBytes)));
            }

            int status = c.getInt(c.getColumnIndex("status"));
            activity.progressBar.setStatus(status);
            if (DownloadManager.STATUS_PENDING == status) {
              DownloadDialogActivity.handlePending(activity, DownloadState.getInstance(activity).pendingTask);
            }
          }
        } catch (Exception error) {
          return;
        } finally {
          if (c != null) {
            c.close();
          }
        }
        return;
      }
    }
  }
}
