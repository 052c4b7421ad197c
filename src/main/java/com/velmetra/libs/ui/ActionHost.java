/*
 * Single-method interface, so any object can serve as a click action.
 */
package com.velmetra.libs.ui;

/**
 * A click target that runs its own action.
 */
public interface ActionHost {
    void performAction();
}
