/*
 * Holds a full-screen ad: its AdContent is created with the FULLSCREEN media type for the
 * placement.
 */
package com.velmetra.libs.banner;

import android.content.Context;

import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.adwebview.AdContent;

public final class FullScreenAdHolder extends BannerHolder<AdContent> {

    public FullScreenAdHolder(Context context, String placementId, FullScreenAdListener listener) {
        super(new AdContent(context, placementId, MediaType.FULLSCREEN), listener);
    }
}
