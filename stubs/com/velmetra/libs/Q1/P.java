// Stand-in for the CSJ/GroMore SDK's client-bidding notices, obfuscated name (outside code, not rebuilt).
package com.velmetra.libs.Q1;

import com.velmetra.libs.ad.BiddingAd;

public interface P extends BiddingAd {
}
