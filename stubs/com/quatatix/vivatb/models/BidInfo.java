// Stand-in for the mediation SDK's BidInfo (outside code, not rebuilt): the outcome of a placement's last auction.
package com.quatatix.vivatb.models;

public class BidInfo {
    private final int winChannelId;
    private final String winEcpm;

    public BidInfo(int winChannelId, String winEcpm) {
        this.winChannelId = winChannelId;
        this.winEcpm = winEcpm;
    }

    public int getWinChannelId() { return winChannelId; }

    public String getWinEcpm() { return winEcpm; }

    @Override
    public String toString() {
        return "BidInfo{winChannelId=" + winChannelId + ", winEcpm=" + winEcpm + "}";
    }
}
