package com.velmetra.libs.adwebview;

/**
 * Holds the page list whose entry ReportRequest kind 3 selects on the main thread.
 */
public final class WebPageHolder {
    public final Target target;

    public WebPageHolder(Target target) {
        this.target = target;
    }

    public interface Target {
        void select(int index);
    }
}
