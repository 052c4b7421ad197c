// Stand-in for the CSJ/GroMore SDK's feed ad (outside code, not rebuilt).
package com.velmetra.libs.ad;

public class FeedAd extends SlotAd implements BiddingAd, MediaExtraInfoHolder, com.velmetra.libs.Q1.Y {
    public FeedAd(AdSlot slot, int index, boolean express) {
        super(slot, index, express);
    }
}
