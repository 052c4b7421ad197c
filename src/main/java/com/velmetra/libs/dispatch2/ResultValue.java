/*
 * Job state that is not final yet, telling whether the job is active and which handlers it holds.
 */
package com.velmetra.libs.dispatch2;

/**
 * A job state that is not final yet.
 */
public interface ResultValue {
    boolean isActive();

    NodeList getList();
}
