/*
 * Passing state of a job while its completion callbacks run: not active, and holding no handlers.
 */
package com.velmetra.libs.dispatch2;

/**
 * State of a job while its completion handlers run.
 */
public final class FinishingState implements ResultValue {
    public final boolean completing;

    public FinishingState(boolean completing) {
        this.completing = completing;
    }

    public boolean isCompleting() {
        return completing;
    }

    @Override
    public boolean isActive() {
        // Answering false keeps a job that is ending from counting as active.
        return false;
    }

    @Override
    public NodeList getList() {
        return null;
    }
}
