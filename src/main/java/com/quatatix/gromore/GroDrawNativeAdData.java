/*
 * Adds nothing to its parent; its constructor only takes a U, so isNativeDrawAd is true for any
 * non-null ad it wraps.
 */
package com.quatatix.gromore;

import com.velmetra.libs.Q1.U;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

/**
 * A GroMore draw-feed ad: see GroExpressFeedAdData.
 */
public class GroDrawNativeAdData extends GroExpressFeedAdData {
    public GroDrawNativeAdData(U ad, WMCustomNativeAdapter adapter, AdBundle adBundle) {
        super(ad, adapter, adBundle);
    }
}
