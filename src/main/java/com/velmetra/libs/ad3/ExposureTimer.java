/*
 * Accumulates visible time from repeated visibility callbacks. After 500 ms of unbroken
 * visibility, it fires at most one impression report for its ExposureInfo and removes itself from
 * the state's listener list.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.adview.ExposureMonitor;
import com.velmetra.libs.net.CallbackDispatcher;

public final class ExposureTimer implements ExposureListener {
    public final ExposureInfo info;
    public long elapsed;

    public ExposureTimer(ExposureInfo info) {
        this.info = info;
        this.elapsed = 0L;
    }

    @Override
    public final void onExposure(boolean visible) {
        if (visible) {
            // Each visible callback adds 250 ms, so two in a row reach the 500 ms threshold. Any
            // invisible callback resets the count to zero.
            this.elapsed += 250L;
        } else {
            this.elapsed = 0L;
        }
        // An impression counts once the ad stayed visible for at least 500 ms.
        if (this.elapsed >= 500) {
            // Locking on info and checking reported inside the lock makes the report happen at
            // most once per ExposureInfo.
            synchronized (info) {
                if (!info.reported && info.context != null) {
                    ExposureMonitor monitor = ExposureMonitor.getInstance(info.context.getApplicationContext());
                    if (monitor.isVisible(info.context)) {
                        LoadCounter counter = new LoadCounter("imp", info.adId, info.slotId, info.startTime, info.url, info.whitelist, true);
                        counter.listener = new CallbackDispatcher(3, info);
                        counter.start();
                        (info.state).listeners.remove(info.timer);
                        info.timer = null;
                    } else {
                        // When the monitor does not see the context as visible, the URL is handed
                        // to the monitor instead, and reported is still set below.
                        monitor.schedule(info.url, info.context);
                    }
                    info.reported = true;
                }
            }
        }
    }
}
