// Stand-in for the CSJ/GroMore SDK's client-bidding notices on an ad (outside code, not rebuilt).
package com.velmetra.libs.ad;

public interface BiddingAd {
    void win(double price);

    void loss(double price, String reason, String winBidder);
}
