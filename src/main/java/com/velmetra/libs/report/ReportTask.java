/*
 * Plain holder for the listener to notify; listener stays null until a caller sets it.
 */
package com.velmetra.libs.report;

/** A report whose listener a DeferredAction calls. */
public final class ReportTask {
    public ReportListener listener;
}
