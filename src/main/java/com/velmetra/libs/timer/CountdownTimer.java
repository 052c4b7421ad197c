/*
 * start posts a self-rescheduling Runnable to a main-thread Handler. Each run subtracts
 * intervalMillis and either reports progress and reposts or, at zero, marks state 3 and reports
 * the end. pause and stop remove the pending run while remainingMillis is kept, so a later start
 * continues from it.
 */
package com.velmetra.libs.timer;

import android.os.Handler;
import android.os.Looper;

import com.velmetra.libs.player.ReportListener;

/**
 * Pausable countdown on the main looper: reports the time left every interval and the end.
 * state: 0 new, 1 running, 2 paused, 3 stopped or finished.
 */
public final class CountdownTimer {
    public final long initialMillis;
    public final long intervalMillis;
    public long remainingMillis;
    public int state;
    public Runnable timerTask;
    public ReportListener tickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CountdownTimer(long totalMillis, long intervalMillis) {
        this.initialMillis = totalMillis;
        this.intervalMillis = intervalMillis;
        this.remainingMillis = totalMillis;
    }

    /** Starts, or resumes from the time left. */
    public void start() {
        // A second start while running does nothing; after finishing, remainingMillis is 0, so a
        // restart ends on its first tick.
        if (state == 1) {
            return;
        }
        state = 1;
        timerTask = new Runnable() {
            @Override
            public void run() {
                // A run dequeued before pause or stop replaced or cleared timerTask sees it is
                // stale and quits, so only one chain ticks.
                if (timerTask != this) {
                    return;
                }
                // The first tick lands one interval after start, e.g. 3000 ms by 1000 reports
                // 2000, then 1000, then ends on the third tick without reporting 0.
                remainingMillis -= intervalMillis;
                if (remainingMillis <= 0) {
                    remainingMillis = 0;
                    timerTask = null;
                    state = 3;
                    if (tickListener != null) {
                        tickListener.onPlayEnded();
                    }
                    return;
                }
                if (tickListener != null) {
                    tickListener.onProgress(remainingMillis);
                }
                handler.postDelayed(this, intervalMillis);
            }
        };
        // Ticks and listener calls run on the main thread whichever thread calls start.
        handler.postDelayed(timerTask, intervalMillis);
    }

    public void pause() {
        if (state == 1) {
            // Time elapsed in the current interval is lost, so resuming waits a full interval.
            cancelTask();
            state = 2;
        }
    }

    public void stop() {
        cancelTask();
        state = 3;
    }

    public void cancelTask() {
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }
}
