// Stand-in for the mediation SDK's AdStrategy (outside code, not rebuilt): one ad source of a placement
// as the mediation server would describe it; the host (or a test) builds it.
package com.quatatix.vivatb.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdStrategy {

    /** Header-bidding response of the source (this stand-in's strategies carry none). */
    public interface HbResponse {
        String getText();

        byte[] getBytes();
    }

    private final String placementId;
    private final int channelId;
    private final String appId;
    private final Map<String, Object> serverExtra;
    private final Map<String, String> strategyExtras = new HashMap<>();
    private final Map<String, String> noticeParams = new HashMap<>();
    private final Map<String, String> saasOptions = new HashMap<>();
    private final List<String> banPkgList = new ArrayList<>();
    private int subType;
    private String slotType = "";
    private int bidMode;
    private int biddingType = -1;
    private String ecpm = "0";
    private String groEcpm = "";
    private int fillType;
    private boolean needBidCheck;
    private String adId;
    private String crid;
    private Double c2sPrice;
    public String noAdUrl;
    public boolean loadBlocked;

    /** serverExtra is the source's config map ("placementId" is the network's own slot id). */
    public AdStrategy(String placementId, int channelId, String appId, Map<String, Object> serverExtra) {
        this.placementId = placementId;
        this.channelId = channelId;
        this.appId = appId;
        this.serverExtra = serverExtra != null ? serverExtra : new HashMap<>();
    }

    public String getPlacementId() { return placementId; }

    public int getChannelId() { return channelId; }

    public String getAppId() { return appId; }

    public Map<String, Object> getServerExtra() { return serverExtra; }

    public Map<String, String> getStrategyExtras() { return strategyExtras; }

    public Map<String, String> getNoticeParams() { return noticeParams; }

    public Map<String, String> getSaasOptions() { return saasOptions; }

    public List<String> getBanPkgList() { return banPkgList; }

    // Settings the mediation server gives and this stand-in does not: the SDK's defaults.
    public int getAdType() { return 0; }

    public int getSourceType() { return 0; }

    public int getBidFloor() { return 0; }

    public String getCurrency() { return "CNY"; }

    public String getBidFloorCurrency() { return getCurrency(); }

    public String getStrategyId() { return ""; }

    public int getExperimentId() { return 0; }

    public int getRewardType() { return 1; }

    public HbResponse getHbResponse() { return null; }

    public boolean isChannelReady() { return true; }

    public int getSubType() { return subType; }

    public void setSubType(int subType) { this.subType = subType; }

    public String getSlotType() { return slotType; }

    public void setSlotType(String slotType) { this.slotType = slotType; }

    /** 1 = client-side bidding. */
    public int getBidMode() { return bidMode; }

    public void setBidMode(int bidMode) { this.bidMode = bidMode; }

    public int getBiddingType() { return biddingType; }

    public void setBiddingType(int biddingType) { this.biddingType = biddingType; }

    public String getEcpm() { return ecpm; }

    public void setEcpm(String ecpm) { this.ecpm = ecpm; }

    public String getGroEcpm() { return groEcpm; }

    public void setGroEcpm(String groEcpm) { this.groEcpm = groEcpm; }

    public void setC2sPriceInfo(double price, String groVersion, String pluginVersion, String priceSource, String adRootObjectClasspath, String groPkgName) {
        this.c2sPrice = price;
    }

    public int getFillType() { return fillType; }

    public void setFillType(int fillType) { this.fillType = fillType; }

    public boolean needBidCheck() { return needBidCheck; }

    public void setNeedBidCheck(boolean needBidCheck) { this.needBidCheck = needBidCheck; }

    public void setAdId(String adId) { this.adId = adId; }

    public void setCrid(String crid) { this.crid = crid; }

    public String getDebugInfo() {
        return "AdStrategy{placementId=" + placementId + ", channelId=" + channelId + ", appId=" + appId
                + ", bidMode=" + bidMode + ", biddingType=" + biddingType + ", ecpm=" + ecpm
                + ", adId=" + adId + ", crid=" + crid
                + (c2sPrice != null ? ", c2sPrice=" + c2sPrice : "") + "}";
    }
}
