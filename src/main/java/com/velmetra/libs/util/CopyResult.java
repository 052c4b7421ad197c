/*
 * Mutable holder; file stays null until a copy assigns it.
 */
package com.velmetra.libs.util;

/**
 * Holder of the file a content Uri is copied into (CopyTask kind 2).
 */
public final class CopyResult {
    public Object file;
}
