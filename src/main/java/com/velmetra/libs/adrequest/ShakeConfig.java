/*
 * Shake-detection settings: a ratio, threshold, level, duration, count, gap and index, plus a
 * label and a timeout.
 */
package com.velmetra.libs.adrequest;

public final class ShakeConfig {
    public double ratio;
    public int threshold;
    public String label;
    public double timeout;
    public int level;
    public int duration;
    public int count;
    public int gap;
    public int index;

    /**
     * Defaults: level 1 and ratio 1.5, with every other field left at 0 or null.
     */
    public ShakeConfig() {
        level = 1;
        ratio = 1.5;
    }

    /**
     * The argument is ignored, and unlike the no-argument constructor this one leaves level at 0
     * and ratio at 0.0.
     */
    public ShakeConfig(int ignored) {
    }

    public final void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public final void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setTimeout(double timeout) {
        this.timeout = timeout;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setGap(int gap) {
        this.gap = gap;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
