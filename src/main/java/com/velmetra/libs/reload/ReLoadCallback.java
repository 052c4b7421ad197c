/*
 * Deferred load request: it holds an adapter and a placement id, and onLoadAd casts the adapter by
 * kind and calls that type's static startLoad with the id.
 */
package com.velmetra.libs.reload;

import com.hj.ks.KsCustomerInterstitial;
import com.hj.ks.KsCustomerReward;
import com.hj.ks.LoadAdListener;

/**
 * Runs an adapter's startLoad for its placement once ks.ReLoadUtil has the SDK on the adapter's
 * app id. kind 0: KsCustomerInterstitial, 1: KsCustomerReward.
 */
public class ReLoadCallback implements LoadAdListener {
    private final int kind;
    private final Object adapter;
    private final String placementId;

    public ReLoadCallback(int kind, Object adapter, String placementId) {
        this.kind = kind;
        this.adapter = adapter;
        this.placementId = placementId;
    }

    @Override
    public void onLoadAd() {
        // Any other kind does nothing; a kind that does not match the adapter's real type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                KsCustomerInterstitial.startLoad((KsCustomerInterstitial) adapter, placementId);
                return;
            case 1:
                KsCustomerReward.startLoad((KsCustomerReward) adapter, placementId);
                return;
        }
    }
}
