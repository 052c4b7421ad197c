// Stand-in for the CSJ/GroMore SDK's ad slot (outside code, not rebuilt, called under a renamed name):
// the request for one slot. Its fields are the union of the spellings the adapters write.
package com.velmetra.libs.ad;

import com.velmetra.libs.mediation.MediationAdSlot;

public class AdSlot {
    public String codeId;
    public int adCount;
    public boolean supportDeepLink;
    public boolean splashShakeButton;
    public boolean supportRenderControl;
    public boolean autoPlay;
    public int imgAcceptedWidth;
    public int imgAcceptedHeight;
    public float imageWidth;
    public float imageHeight;
    public float expressViewAcceptedWidth;
    public float expressViewAcceptedHeight;
    public float expressWidth;
    public float expressHeight;
    public String mediaExtra;
    public String userId;
    public int orientation;
    public boolean bidNotify;
    public String extraParams;
    // an int in one caller, a NativeAdType in another
    public Object nativeAdType;
    // an int in one caller, an AdType in others
    public Object adType;
    public String adId;
    public String creativeId;
    public String ext;
    public int adloadSeq;
    public int loadSequence;
    public String primeRit;
    public String bidAdm;
    public String userData;
    public String abVersionId;
    public SlotType type;
    public MediationAdSlot mediationAdSlot;
    public int rewardAmount;
    public String rewardName;

    // The slot's code id and ad count, whatever the subclass calls them.
    public String slotCodeId() {
        return codeId;
    }

    public int slotCount() {
        return adCount;
    }
}
