/*
 * Download listener role with no members of its own.
 */
package com.velmetra.libs.download;

public interface DownloadTracker extends DownloadHandler {
}
