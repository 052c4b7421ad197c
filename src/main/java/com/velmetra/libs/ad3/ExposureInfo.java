/*
 * Mutable state shared by one ad impression: its identifiers, target URL, visibility timer, and
 * the reported flag that ExposureTimer sets under a lock on this object.
 */
package com.velmetra.libs.ad3;

import android.content.Context;

import com.velmetra.libs.ads.adapter.AdEventHandler;

import java.util.ArrayList;

public final class ExposureInfo {
    public String adId;
    public String slotId;
    public long startTime;
    public String url;
    public ExposureState state;
    public boolean reported;
    public Context context;
    public ExposureTimer timer;
    public ArrayList whitelist;
    public AdEventHandler eventHandler;
}
