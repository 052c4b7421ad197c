package com.velmetra.libs.adview;

import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.banner.AdData;

/**
 * Read-only view of an ad's media type, price, data, app id and timeout.
 */
public interface AdInfoProvider {

    MediaType getMediaType();

    int getPrice();

    AdData getAdData();

    String getAppId();

    long getTimeout();
}
