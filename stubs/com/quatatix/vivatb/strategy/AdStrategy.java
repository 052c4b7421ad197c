// Stand-in for the mediation SDK's AdStrategy (outside code, not rebuilt): one ad source of a placement
// as the mediation server would describe it; the host (or a test) builds it.
package com.quatatix.vivatb.strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdStrategy {

    /** Header-bidding response of the source. */
    public static class HbResponse {
        private final byte[] bytes;

        public HbResponse(byte[] bytes) {
            this.bytes = bytes;
        }

        public String getText() {
            return bytes != null ? new String(bytes, java.nio.charset.StandardCharsets.UTF_8) : "";
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    private final String placementId;
    private final int channelId;
    private final String appId;
    private final Map<String, Object> serverExtra;
    private final Map<String, String> strategyExtras = new HashMap<>();
    private final Map<String, String> noticeParams = new HashMap<>();
    private final Map<String, String> saasOptions = new HashMap<>();
    private final List<String> banPkgList = new ArrayList<>();
    private int adType;
    private int subType;
    private int sourceType;
    private String slotType = "";
    private int bidMode;
    private int biddingType = -1;
    private String ecpm = "0";
    private int bidFloor;
    private String currency = "CNY";
    private String groEcpm = "";
    private String strategyId = "";
    private int experimentId;
    private int rewardType = 1;
    private int fillType;
    private boolean channelReady = true;
    private boolean needBidCheck;
    private HbResponse hbResponse;
    private String adId;
    private String crid;
    private Object[] c2sPriceInfo;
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

    public int getAdType() { return adType; }

    public void setAdType(int adType) { this.adType = adType; }

    public int getSubType() { return subType; }

    public void setSubType(int subType) { this.subType = subType; }

    public int getSourceType() { return sourceType; }

    public void setSourceType(int sourceType) { this.sourceType = sourceType; }

    public String getSlotType() { return slotType; }

    public void setSlotType(String slotType) { this.slotType = slotType; }

    /** 1 = client-side bidding. */
    public int getBidMode() { return bidMode; }

    public void setBidMode(int bidMode) { this.bidMode = bidMode; }

    public int getBiddingType() { return biddingType; }

    public void setBiddingType(int biddingType) { this.biddingType = biddingType; }

    public String getEcpm() { return ecpm; }

    public void setEcpm(String ecpm) { this.ecpm = ecpm; }

    public int getBidFloor() { return bidFloor; }

    public void setBidFloor(int bidFloor) { this.bidFloor = bidFloor; }

    public String getCurrency() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getBidFloorCurrency() { return currency; }

    public String getGroEcpm() { return groEcpm; }

    public void setGroEcpm(String groEcpm) { this.groEcpm = groEcpm; }

    public void setC2sPriceInfo(double price, String groVersion, String pluginVersion, String priceSource, String adRootObjectClasspath, String groPkgName) {
        this.c2sPriceInfo = new Object[]{price, groVersion, pluginVersion, priceSource, adRootObjectClasspath, groPkgName};
    }

    public String getStrategyId() { return strategyId; }

    public void setStrategyId(String strategyId) { this.strategyId = strategyId; }

    public int getExperimentId() { return experimentId; }

    public void setExperimentId(int experimentId) { this.experimentId = experimentId; }

    public int getRewardType() { return rewardType; }

    public void setRewardType(int rewardType) { this.rewardType = rewardType; }

    public int getFillType() { return fillType; }

    public void setFillType(int fillType) { this.fillType = fillType; }

    public HbResponse getHbResponse() { return hbResponse; }

    public void setHbResponse(HbResponse hbResponse) { this.hbResponse = hbResponse; }

    public boolean isChannelReady() { return channelReady; }

    public void setChannelReady(boolean channelReady) { this.channelReady = channelReady; }

    public boolean needBidCheck() { return needBidCheck; }

    public void setNeedBidCheck(boolean needBidCheck) { this.needBidCheck = needBidCheck; }

    public void setAdId(String adId) { this.adId = adId; }

    public void setCrid(String crid) { this.crid = crid; }

    public String getDebugInfo() {
        return "AdStrategy{placementId=" + placementId + ", channelId=" + channelId + ", appId=" + appId
                + ", bidMode=" + bidMode + ", biddingType=" + biddingType + ", ecpm=" + ecpm
                + ", adId=" + adId + ", crid=" + crid
                + (c2sPriceInfo != null ? ", c2sPrice=" + c2sPriceInfo[0] : "") + "}";
    }
}
