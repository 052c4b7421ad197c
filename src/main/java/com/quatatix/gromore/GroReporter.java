/*
 * Static pass-through that lets full-screen code report a show with its BidResult.
 */
package com.quatatix.gromore;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;

/**
 * Full-screen-side name of the show tracker: see GroShowTracker.
 */
public final class GroReporter {
    public static void reportShow(WMAdBaseAdapter adapter, BidResult bid) {
        GroShowTracker.track(adapter, bid);
    }
}
