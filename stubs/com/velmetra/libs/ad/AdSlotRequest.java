// Stand-in for the CSJ/GroMore SDK's ad slot builder as the TouTiao reward load uses it (outside code,
// not rebuilt). setMediationAdSlot is reached by reflection.
package com.velmetra.libs.ad;

import com.velmetra.libs.mediation.MediationAdSlot;

public class AdSlotRequest extends AdSlot {
    public String extra;
    public String biddingResponse;

    public void setMediationAdSlot(MediationAdSlot slot) {
        this.mediationAdSlot = slot;
    }

    public AdSlot build() {
        return this;
    }
}
