// Stand-in for the CSJ/GroMore SDK's per-ad mediation manager (outside code, not rebuilt): readiness, the
// eCPM records, destroy and the express flag.
package com.velmetra.libs.ad;

import com.velmetra.libs.ecpm.AdEcpmInfo;
import com.velmetra.libs.ecpm.DestroyableEcpmAd;
import com.velmetra.libs.ecpm.DestroyableEcpmReward;

public class AdMediationManager implements DestroyableEcpmReward, DestroyableEcpmAd, com.velmetra.libs.a2.d {
    private final SlotAd ad;
    private final AdEcpmInfo record;
    private boolean destroyed;

    AdMediationManager(SlotAd ad) {
        this.ad = ad;
        this.record = new EcpmRecord(ad.codeId, ad.ecpm);
    }

    @Override
    public boolean isReady() {
        return !destroyed && !ad.shown && System.currentTimeMillis() < ad.expirationTimestamp;
    }

    @Override
    public AdEcpmInfo getBestEcpm() {
        return record;
    }

    // The shown eCPM exists once the ad is shown.
    @Override
    public AdEcpmInfo getShowEcpm() {
        return ad.shown ? record : null;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isExpress() {
        return ad.express;
    }

    static final class EcpmRecord extends AdEcpmInfo {
        private final String slotId;
        private final String ecpm;

        EcpmRecord(String slotId, double ecpm) {
            this.slotId = slotId;
            this.ecpm = String.valueOf(ecpm);
        }

        @Override
        public String getSlotId() {
            return slotId;
        }

        @Override
        public String getEcpm() {
            return ecpm;
        }

        @Override
        public String getSdkName() {
            return "adn";
        }
    }
}
