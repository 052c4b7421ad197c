/*
 * Lets a page list be selected by index through a replaceable target.
 */
package com.velmetra.libs.adwebview;

/**
 * Holds the page list whose entry ReportRequest kind 3 selects on the main thread.
 */
public final class WebPageHolder {
    public Target target;

    public interface Target {
        void select(int index);
    }
}
