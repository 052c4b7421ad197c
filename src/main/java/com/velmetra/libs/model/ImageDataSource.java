/*
 * Single mutable field; a fresh instance holds 0, not 1, so it does not suppress the countdown.
 */
package com.velmetra.libs.model;

/** Display mode of an ad's images; mode 1 shows no countdown. */
public final class ImageDataSource {
    public int mode;
}
