// Stand-in for the mediation SDK's BiddingStrategy (outside code, not rebuilt): the host's bidding callback.
package com.quatatix.vivatb.strategy;

import com.quatatix.vivatb.models.AdInfo;

import java.util.Map;

public class BiddingStrategy {
    public interface BiddingCallback {
        void onBiddingSuccess(AdInfo adInfo, AdStrategy strategy, Map<String, String> token);

        /** code 1: no strategy, 2: network init not done or failed, 3: empty token. */
        void onBiddingFail(AdInfo adInfo, AdStrategy strategy, int code, String message);
    }
}
