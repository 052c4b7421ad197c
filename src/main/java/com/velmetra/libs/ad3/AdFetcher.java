/*
 * Drives ad requests for one MediaSource through a small state machine. start() fetches and moves
 * IDLE to STARTED when no positive period is set, or to FETCHING otherwise. stop() cancels the
 * current task and returns to IDLE. updatePeriod() restarts a fetcher that is not IDLE whenever
 * the period changes. fetch() builds the request task that matches the source's media type and
 * executes it.
 */
package com.velmetra.libs.ad3;

import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.adview.WeakAdListener;
import com.velmetra.libs.core.SdkLog;
import com.velmetra.libs.adwebview.AdContent;
import com.velmetra.libs.adwebview.ResizableAdHostView;
import com.quatatix.octopus.R;

/**
 * 广告刷新逻辑在此
 */
public final class AdFetcher {

    /**
     * After construction or stop() the state is IDLE. In STARTED, each later start() fetches
     * again. In FETCHING, start() does nothing until stop().
     */
    private static final int IDLE = 1;
    private static final int STARTED = 2;
    private static final int FETCHING = 3;

    public final MediaSource mediaSource;
    public AdTask task;
    /**
     * The default -1, and also 0, mean no periodic refresh, because start() treats any value <= 0
     * as a single fetch.
     */
    public int period = -1;
    public int state = IDLE;

    public boolean disabled = false;


    public AdFetcher(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public final void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        SdkLog.debug(SdkLog.getString(R.string.stop));
        state = IDLE;
    }

    /**
     * Restarts only when the value actually differs and the fetcher is not IDLE. E.g. changing
     * period 30 to 60 while FETCHING runs stop() then start(uuid), which fetches once and goes
     * back to FETCHING. An idle fetcher only stores the new period.
     */
    public final void updatePeriod(int period, String uuid) {
        boolean changed = this.period != period;
        this.period = period;
        if (changed && state != IDLE) {
            SdkLog.debug("AdFetcher refresh mPeriod changed to " + this.period);
            SdkLog.trace(2);
            stop();
            start(uuid);
        }
    }

    public final void start(String uuid) {
        SdkLog.debug(SdkLog.getString(R.string.start));
        switch (state) {
            case IDLE:
                if (period <= 0) {
                    SdkLog.info(SdkLog.getString(R.string.fetcher_start_single));
                    fetch(uuid);
                    state = STARTED;
                } else {
                    fetch(uuid);
                    state = FETCHING;
                }
                break;
            case STARTED:
                SdkLog.info(SdkLog.getString(R.string.fetcher_start_single));
                fetch(uuid);
                break;
        }
    }

    public final void fetch(String uuid) {
        try {
            // The ordinal picks both the task type and the cast of mediaSource it needs. A failed
            // cast, or any other Exception from building or executing the task, is caught here, so
            // none escapes fetch().
            if (!disabled && mediaSource.isReady()) {
                // 按 MediaType 的序号选择请求任务
                switch (mediaSource.getMediaType().ordinal()) {
                    case 0:
                        task = new AdLoadTask(
                                (ResizableAdHostView) mediaSource
                                , uuid);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        task = new AdLoadTask((AdContent) mediaSource, uuid);
                        break;
                    case 1:
                    case 5:
                    case 6:
                        task = new WeakAdListener(
                                (OctopusAdController) mediaSource
                                , uuid);
                        break;
                    case 7:
                        task = new AdLoadTask(uuid);
                        break;
                    default:
                        break;
                }
                task.execute();

            }
        } catch (Exception ignored) {
        }

    }
}
