/*
 * Single-method callback delivering a yes/no result to one listener.
 */
package com.velmetra.libs.storage;

/**
 * Receives whether all-files storage access is granted.
 */
public interface StorageCallback {
    void invoke(boolean granted);
}
