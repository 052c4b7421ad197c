/*
 * Maps a media URL to a local proxy URL and reports whether it is cached.
 */
package com.velmetra.libs.cache;

/**
 * Turns a media URL into the local cache proxy's URL.
 */
public interface UrlProcessor {
    String getProxyUrl(String url);

    boolean isCached(String url);
}
