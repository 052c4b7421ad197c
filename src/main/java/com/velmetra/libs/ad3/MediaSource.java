/*
 * Lets AdFetcher ask a source for its media type and whether it is ready to fetch.
 */
package com.velmetra.libs.ad3;

public interface MediaSource {

    MediaType getMediaType();

    boolean isReady();
}
