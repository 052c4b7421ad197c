/*
 * Routes a view click to one of six actions picked by the mode fixed at construction, casting
 * target and extra to the types that mode expects. Modes 0 and 5 invert a boolean and update an
 * icon or the volume to match. Modes 1 and 4 close an AlertDialog held in extra and then finish or
 * notify the target. Mode 2 posts a report and routes through the task session's router, and mode
 * 3 moves a calendar picker to a month derived from its last visible item. Every other mode posts
 * a TaskRunnable wrapping this listener to the activity's UI thread.
 */
package com.velmetra.libs.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.calendar.CalendarMonth;
import com.velmetra.libs.calendar.CalendarPicker;
import com.velmetra.libs.calendar.CalendarUtils;
import com.velmetra.libs.banner.MediaProgressTracker;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.NativeAdLayoutTask;
import com.velmetra.libs.util.AppUtils;
import com.velmetra.libs.io.TaskRunnable;
import com.octopus.ad.internal.activity.DownloadDialogActivity;

import java.util.Calendar;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 5 takes the default branch.
     */
    public final int mode;
    public final Object target;
    public final Object extra;
    public ActionClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    // The types of target and extra depend on the mode.
    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                TTNativePageActivity activity = (TTNativePageActivity) this.target;
                // The old value is read before flipping, so the icon name follows the new state:
                // old false gives new true and picks tt_mute.
                boolean muted = activity.E;
                activity.E = !muted;
                com.byazt.nr.z.c(activity.n_3, !muted ? "tt_mute" : "tt_unmute", (ImageView) extra, 320);
                activity.C.ve(activity.E);
                break;
            }
            case 1: {
                ((android.app.AlertDialog) extra).cancel();
                ((DownloadDialogActivity) this.target).finish();
                break;
            }
            case 2: {
                // The report is posted before routing, and it is posted even when the session has
                // no router.
                AppUtils.postReport(0, (String) extra);
                ActionRouter router = ((NativeAdLayoutTask) this.target).session.actionRouter;
                if (router != null) {
                    router.route();
                }
                break;
            }
            case 3: {
                CalendarPicker picker = (CalendarPicker) this.target;
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) picker.recyclerView.getLayoutManager();
                // One less than the last visible item, so 4 gives 3; NO_POSITION (-1), or only
                // item 0 visible, gives a negative value and the click does nothing.
                int position = layoutManager.findLastVisibleItemPosition() - 1;
                if (position >= 0) {
                    Calendar calendar =
                            CalendarUtils.getCalendar(((com.google.android.material.datepicker.c) extra).e.a.a);
                    // With position 3 the month shown is three months after the base date.
                    calendar.add(Calendar.MONTH, position);
                    picker.showMonth(new CalendarMonth(calendar));
                }
                break;
            }
            case 4: {
                ((android.app.AlertDialog) extra).dismiss();
                AdHostView.onDialogDismissed((AdHostView) this.target);
                break;
            }
            case 5: {
                AdHostView host = (AdHostView) this.target;
                // Without a voice button the click does nothing and the mute flag stays as it was.
                if (host.voiceButton != null) {
                    MediaProgressTracker tracker = (MediaProgressTracker) extra;
                    boolean muted = tracker.muted;
                    tracker.muted = !muted;
                    // Branches on the old value: unmuted becomes muted with volume 0, and muted
                    // becomes unmuted with volume 1; a null player leaves only the flag and icon
                    // changed.
                    if (!muted) {
                        MediaPlayer mp = tracker.mediaPlayer;
                        if (mp != null) mp.setVolume(0.0f, 0.0f);
                    } else {
                        MediaPlayer mp = tracker.mediaPlayer;
                        if (mp != null) mp.setVolume(1.0f, 1.0f);
                    }
                    boolean nowMuted = tracker.muted;
                    host.voiceButton.setImageResource(
                            nowMuted ? com.quatatix.octopus.R.drawable.oct_voice_off
                                    : com.quatatix.octopus.R.drawable.oct_voice_on);
                }
                break;
            }
            default: {
                WebViewActivity activity = (WebViewActivity) this.target;
                activity.runOnUiThread(new TaskRunnable(20, this));
                break;
            }
        }
    }
}
