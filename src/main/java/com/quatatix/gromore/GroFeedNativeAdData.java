package com.quatatix.gromore;

import com.velmetra.libs.Q1.Y;
import com.quatatix.vivatb.custom.WMCustomNativeAdapter;

/**
 * A GroMore feed ad that is not express: see GroExpressFeedAdData.
 */
public class GroFeedNativeAdData extends GroExpressFeedAdData {
    public GroFeedNativeAdData(Y ad, WMCustomNativeAdapter adapter, AdBundle adBundle) {
        super(ad, adapter, adBundle);
    }
}
