// Stand-in for the CSJ/GroMore SDK (outside code, not rebuilt): what every loaded ad shares. Its eCPM comes
// from the slot's code id, and the win/loss notices it gets are recorded on it.
package com.velmetra.libs.ad;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SlotAd {
    // An ad may be shown within this time after its load.
    public static final long TTL_MS = 30 * 60 * 1000L;
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    public final String codeId;
    public final String requestId;
    public final double ecpm;
    public final boolean express;
    // Wall-clock time (ms since the epoch) after which the ad may no longer be shown.
    public long expirationTimestamp;
    public double price = -1;
    public Double winPrice;
    public Double lossPrice;
    public String lossReason;
    public String winBidder;
    public boolean shown;
    private final AdMediationManager mediationManager;

    protected SlotAd(AdSlot slot, int index, boolean express) {
        this.codeId = slot.slotCodeId();
        this.requestId = codeId + "-" + index + "-" + REQUESTS.incrementAndGet();
        // 1.00 to 99.99 in fen steps, fixed for a code id
        this.ecpm = 100 + Math.floorMod(codeId.hashCode(), 9900);
        this.express = express;
        this.expirationTimestamp = System.currentTimeMillis() + TTL_MS;
        this.mediationManager = new AdMediationManager(this);
    }

    public AdMediationManager getMediationManager() {
        return mediationManager;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        info.put("price", ecpm);
        return info;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    // No ad here downloads an app, so the listener is never called.
    public void setDownloadListener(AdDownloadListener listener) {
    }

    public void win(double price) {
        this.winPrice = price;
    }

    public void loss(double price, String reason, String winBidder) {
        this.lossPrice = price;
        this.lossReason = reason;
        this.winBidder = winBidder;
    }

    // Marks the ad shown; false when it was shown, destroyed or expired already.
    protected boolean startShow() {
        if (!mediationManager.isReady()) {
            return false;
        }
        shown = true;
        return true;
    }
}
