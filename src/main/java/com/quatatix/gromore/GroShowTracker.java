/*
 * Turns a bid record into a string option map and sends it to the adapter as one show event under
 * the gro_show category.
 */
package com.quatatix.gromore;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks a GroMore ad show on the mediation layer, with its bid info when the load was bid on.
 * GroReporter hands on to it.
 */
public final class GroShowTracker {
    public static final String CATEGORY = "gro_show";

    public static void track(WMAdBaseAdapter adapter, AdBundle bid) {
        Map<String, String> options = new HashMap<>();
        // Without a bid record the show is still tracked, with an empty option map.
        if (bid != null) {
            // Price as text, e.g. "0.0" when no eCPM was found.
            options.put("price", String.valueOf(bid.price));
            options.put("gro_version", bid.groVersion);
            options.put("plugin_version", bid.pluginVersion);
            options.put("price_source", bid.priceSource);
            options.put("code_id", bid.codeId);
            // The record's slot index, request type or ad type, as text.
            options.put("type", String.valueOf(bid.type));
        }
        adapter.track("show", CATEGORY, options);
    }
}
