/*
 * Data-only record of a cached native ad: creation time and time-to-live govern its expiry, and
 * the other fields describe the slot, placement and media it was loaded for.
 */
package com.velmetra.libs.adrequest;

import java.util.ArrayList;

/** A loaded native ad kept in AdConfig.cacheMap under its cache key until shown or expired. */
public final class CacheEntry {
    public long createdAt;
    public long ttlMs;
    public int slotIndex;
    public String token;
    public Object cachePolicy;
    public String cacheKey;
    public int position;
    public String placement;
    public String mediaType;
    public ArrayList extras;
    public long shownAt;
}
