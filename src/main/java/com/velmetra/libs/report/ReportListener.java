/*
 * Every method has an empty default body, so implementers override only the callbacks they need
 * and the rest stay silent.
 */
package com.velmetra.libs.report;

/**
 * Callbacks of a report or countdown: a pending report is due (onReport), an exposure check ended
 * (onExposureResult), a countdown ticked or finished. Each implementer overrides the ones it serves.
 */
public interface ReportListener {
    default void onReport() {
    }

    default void onExposureResult(int ok, String errorMsg, boolean delayed) {
    }

    default void onTick(long millisUntilFinished) {
    }

    default void onFinish() {
    }
}
