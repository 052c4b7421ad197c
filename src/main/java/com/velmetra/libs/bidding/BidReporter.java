/*
 * Passes a winning bid price to an ad's router.
 */
package com.velmetra.libs.bidding;

import com.velmetra.libs.adview.ActionRouter;

/**
 * Sends the win notice of a host view's ad with the winning price.
 */
public final class BidReporter {
    public final ActionRouter router;

    public BidReporter(ActionRouter router) {
        this.router = router;
    }

    public void reportWin(int price) {
        // With no router the price is dropped silently.
        if (router != null) {
            router.setBidPrice(price);
        }
    }
}
