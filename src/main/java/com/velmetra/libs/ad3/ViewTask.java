/*
 * Kind 0 decides whether the ad view in target.payload counts as on screen, then starts or pauses
 * the AdSession video reached through target.listener to match. To count, the view must be visible
 * and attached, belong to the last recorded Activity, and show more than half its area. Any other
 * kind only posts the ViewTask held in target.binder onto the payload view, so that task runs on
 * the UI thread.
 */
package com.velmetra.libs.ad3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;

import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.appstate.ActivityState;
import com.velmetra.libs.appstate.AdSdkHelper;
import com.velmetra.libs.ad2.RewardDialogHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class ViewTask implements Runnable {
    /**
     * 0 runs the visibility check; any other value only posts target.binder.
     */
    public final int kind;
    public final com.velmetra.libs.adrequest.OaidFetcher target;

    public ViewTask(com.velmetra.libs.adrequest.OaidFetcher target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.velmetra.libs.adrequest.OaidFetcher holder = this.target;
                View view = (View) holder.payload;
                boolean visible = false;

                check:
                {
                    // A hidden or detached view leaves visible false. The break still falls
                    // through to the playback update, which then pauses the video.
                    if (view == null || ((View) holder.payload).getVisibility() != View.VISIBLE || ((View) holder.payload).getParent() == null) {
                        break check;
                    }

                    View adView = (View) holder.payload;
                    if (adView == null) {
                        break check;
                    }

                    try {
                        // The parent's context is preferred while the view is attached. A context
                        // that is not an Activity counts as not visible.
                        Context context;
                        ViewParent parent = adView.getParent();
                        if (parent != null) {
                            context = ((View) parent).getContext();
                        } else {
                            context = adView.getContext();
                        }

                        if (!(context instanceof Activity)) {
                            break check;
                        }

                        // Compares class simple names. If the helper has recorded a last activity
                        // and it differs from this view's activity, the ad counts as hidden. A
                        // null record passes.
                        String name = ((Activity) context).getClass().getSimpleName();
                        AdSdkHelper helper = AdSdkHelper.getInstance(context);
                        String curName = ((ActivityState) helper.delegate).lastActivityName;
                        boolean equals = name.equals(curName);
                        if (curName != null && !equals) {
                            break check;
                        }
                    } catch (Exception ex) {
                        break check;
                    }

                    try {
                        Rect rect = new Rect();
                        ((View) holder.payload).getLocalVisibleRect(rect);
                        // The ratio is rounded to two decimals with a fixed '.' separator, so
                        // parseFloat can read it under any locale. Because of the rounding, 0.504
                        // becomes 0.50 and fails the > 0.5 test.
                        DecimalFormat df = new DecimalFormat("##0.00");
                        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                        symbols.setDecimalSeparator('.');
                        df.setDecimalFormatSymbols(symbols);
                        // Two shapes are accepted. The first is flush left, with top >= 0 and
                        // bottom within the height, and its area is visible height times right.
                        // The second has left > 0 and right within the width, and its area is
                        // visible height times visible width. E.g. a 100x200 view showing rect
                        // 0,0,100,120 gives 12000/20000 = 0.60 and passes. Rect 0,0,100,80 gives
                        // 0.40, which fails the first shape, and with left 0 it also fails the
                        // second.
                        if (rect.left != 0 || rect.top < 0 || rect.bottom > ((View) holder.payload).getHeight() || !(Float.parseFloat(
                                df.format((rect.bottom - rect.top) * rect.right * 1.0 / (((View) holder.payload).getWidth() * ((View) holder.payload).getHeight())))
                                > 0.5)) {
                            if (rect.left <= 0 || rect.right < 0 || rect.right > ((View) holder.payload).getWidth() || !(Float.parseFloat(
                                    df.format((rect.bottom - rect.top) * (rect.right - rect.left) * 1.0 / (((View) holder.payload).getWidth() * ((View) holder.payload).getHeight())))
                                    > 0.5)) {
                                break check;
                            }
                        }
                    } catch (Exception ignored) {
                        // 计算失败时按可见处理
                    }

                    visible = true;
                }

                // Playback is updated on every run with a non-null handler, pass or fail, so a
                // failed check pauses a playing video.
                RewardDialogHandler handler = (RewardDialogHandler) holder.listener;
                if (handler != null) {
                    AdSession session = (AdSession) handler.delegate;

                    try {
                        // useTexture selects mediaPlayer; otherwise videoView is driven. Playback
                        // resumes only when session.videoPaused is false, and errors while driving
                        // playback are swallowed.
                        if (session.useTexture) {
                            if (session.mediaPlayer != null) {
                                if (visible) {
                                    if (!session.videoPaused && !session.mediaPlayer.isPlaying()) {
                                        session.mediaPlayer.start();
                                    }
                                } else if (session.mediaPlayer.isPlaying()) {
                                    session.mediaPlayer.pause();
                                }
                            }
                        } else if (visible) {
                            if (!session.videoPaused && !session.videoView.isPlaying()) {
                                session.videoView.start();
                            }
                        } else if (session.videoView.isPlaying()) {
                            session.videoView.pause();
                        }
                        break;
                    } catch (Exception ignored) {
                    }
                }
                break;
            // Posting puts the task from target.binder on the view's UI thread queue. Nothing
            // happens once payload is null.
            default:
                View hostView = (View) this.target.payload;
                if (hostView != null) {
                    hostView.post((ViewTask) this.target.binder);
                }
                break;
        }
    }
}
