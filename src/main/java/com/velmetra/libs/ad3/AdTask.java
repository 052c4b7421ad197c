/*
 * Abstract fetch with two operations: execute to start it and cancel to stop it.
 */
package com.velmetra.libs.ad3;

/** One fetch started by AdFetcher. */
public abstract class AdTask {

    public abstract void execute();

    public abstract void cancel();
}
