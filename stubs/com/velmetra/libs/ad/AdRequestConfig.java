// Stand-in for the CSJ/GroMore SDK's ad slot as the reward load writes it (outside code, not rebuilt).
package com.velmetra.libs.ad;

import com.velmetra.libs.mediation.MediationAdSlot;

public class AdRequestConfig extends AdSlot {
    public int count;
    public String slotId;
    public int width;
    public int height;
    public boolean useSurfaceView;
    public boolean showDownloadBar;
    public String reserved;
    public String extData;
    public int timeout;
    public String floorPrice;
    public String bidResponse;
    public String adSource;
    public String adScene;
    public int retryCount;
    public String dataSource;
    public int ruleId;
    public MediationAdSlot mediationSlot;

    @Override
    public String slotCodeId() {
        return slotId;
    }

    @Override
    public int slotCount() {
        return count;
    }
}
