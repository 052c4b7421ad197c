/*
 * Holds the shared state of one repeating visibility check: listeners, the polled view, the
 * executor and its task, and whether exposure was reported. reset stops polling and drops these
 * references.
 */
package com.velmetra.libs.ad3;

import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public final class ExposureState {
    public ArrayList<ExposureListener> listeners;
    public boolean pending;
    public boolean reported;
    public ExposureTask checkTask;
    public ScheduledExecutorService executor;
    public View view;

    public final void reset() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }

        if (view != null) {
            // Removes a check already posted to the view, so it cannot run after reset.
            view.removeCallbacks(checkTask);
            view = null;
        }

        listeners = null;
    }
}
