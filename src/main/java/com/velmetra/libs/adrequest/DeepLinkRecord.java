/*
 * Holds one pending deep link together with its slot and request ids, creation time, landing URL
 * and append flag.
 */
package com.velmetra.libs.adrequest;

/** A deep link waiting in AdConfig.pendingDeepLinks until the app opens it. */
public final class DeepLinkRecord {
    public String adSlotId;
    public String adRequestId;
    /** Comma-separated links this ad may not open. */
    public String blockedKeys;
    public long createdAt;
    public String deepLink;
    public String landingUrl;
    public boolean appendLandingUrl;
}
