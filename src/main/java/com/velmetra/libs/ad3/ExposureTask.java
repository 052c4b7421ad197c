/*
 * Runs one of two jobs against a shared ExposureState, chosen by mode. Mode 0 measures whether at
 * least half of the view is on screen and tells every listener true or false. Any other mode runs
 * from the state's executor, posts checkTask onto the view, and shuts the executor down once mode
 * 0 has set reported. Together they poll from a background executor and do the view measurement on
 * the view's thread.
 */
package com.velmetra.libs.ad3;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class ExposureTask implements Runnable {
    public final int mode;
    public final ExposureState state;

    public ExposureTask(ExposureState state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Tells the listeners whether at least half of the view's area is visible on screen.
                ExposureState exposure = state;
                if (exposure.listeners != null) {
                    // Iterates over a copy, so a listener that changes the shared list during its
                    // callback does not disturb this loop.
                    ArrayList<ExposureListener> listeners = new ArrayList<>(exposure.listeners);
                    // A view that is gone, not VISIBLE or detached skips measurement and falls
                    // through to the false notifications.
                    if (exposure.view != null && exposure.view.getVisibility() == View.VISIBLE && exposure.view.getParent() != null) {
                        Rect visibleRect = new Rect();
                        if (exposure.view.getGlobalVisibleRect(visibleRect)) {
                            int visibleArea = visibleRect.height() * visibleRect.width();
                            int totalArea = exposure.view.getHeight() * exposure.view.getWidth();
                            // Compares percentages in integers. For example, a 200x100 view with a
                            // 200x50 visible rect gives 1,000,000 >= 1,000,000, which passes. The
                            // totalArea check rejects zero-size views.
                            if (totalArea > 0 && visibleArea * 100 >= totalArea * 50) {
                                int count = listeners.size();

                                for (int index = 0; index < count; ++index) {
                                    listeners.get(index).onExposure(true);
                                }

                                // The polling mode reads this flag to decide when to stop the
                                // executor.
                                exposure.reported = true;
                                return;
                            }
                        }
                    }

                    // Reached whenever any visibility test fails.
                    int count = listeners.size();

                    for (int index = 0; index < count; ++index) {
                        listeners.get(index).onExposure(false);
                    }
                }

                return;
            }
            default: {
                // Runs the check on the view's thread and stops polling once exposure was reported.
                ExposureState exposure = state;
                exposure.view.post(exposure.checkTask);
                if (exposure.reported && exposure.executor != null) {
                    exposure.executor.shutdownNow();
                    exposure.executor = null;
                }
            }
        }
    }
}
