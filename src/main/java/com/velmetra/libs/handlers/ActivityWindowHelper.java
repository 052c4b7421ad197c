/*
 * Static helpers that turn on show-when-locked or turn-screen-on for an activity; both Activity
 * methods need API level 27 or higher.
 */
package com.velmetra.libs.handlers;

import android.app.Activity;

public abstract class ActivityWindowHelper {
    public static void enableShowWhenLocked(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void enableTurnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
