/*
 * Mutable record with no logic: queryArg starts as "oaid", and callers read and set the other
 * fields directly.
 */
package com.velmetra.libs.meizu;

/**
 * The last OAID read from the Flyme provider, good until expiresAt (epoch ms).
 */
public final class MeizuCache {
    public Object value;
    public long expiresAt;
    /** Selection argument of the provider query: which id is asked for. */
    public Object queryArg = "oaid";
}
