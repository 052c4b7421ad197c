package com.velmetra.openads.domain;

import java.util.List;

/**
 * Server strategy of a reward placement: every countPoints-th play start a follow-up ad
 * (nextAdvertType "3" = interstitial) is loaded, optionally on switched app ids.
 */
public class HJAdDto {
    private String nextAdvertId;
    private String nextAdvertType;
    private int countPoints;
    private String oldAppId;
    private String newAppId;
    private String newAdCode;
    private List<HJThirdPlat> thirdPlatInfo;

    public String getNextAdvertId() {
        return nextAdvertId;
    }

    public void setNextAdvertId(String nextAdvertId) {
        this.nextAdvertId = nextAdvertId;
    }

    public String getNextAdvertType() {
        return nextAdvertType;
    }

    public void setNextAdvertType(String nextAdvertType) {
        this.nextAdvertType = nextAdvertType;
    }

    public int getCountPoints() {
        return countPoints;
    }

    public void setCountPoints(int countPoints) {
        this.countPoints = countPoints;
    }

    public String getOldAppId() {
        return oldAppId;
    }

    public void setOldAppId(String oldAppId) {
        this.oldAppId = oldAppId;
    }

    public String getNewAppId() {
        return newAppId;
    }

    public void setNewAppId(String newAppId) {
        this.newAppId = newAppId;
    }

    public String getNewAdCode() {
        return newAdCode;
    }

    public void setNewAdCode(String newAdCode) {
        this.newAdCode = newAdCode;
    }

    public List<HJThirdPlat> getThirdPlatInfo() {
        return thirdPlatInfo;
    }

    public void setThirdPlatInfo(List<HJThirdPlat> thirdPlatInfo) {
        this.thirdPlatInfo = thirdPlatInfo;
    }

    @Override
    public String toString() {
        return "HJAdDto{nextAdvertId=" + nextAdvertId + ", nextAdvertType=" + nextAdvertType + ", countPoints=" + countPoints
                + ", oldAppId=" + oldAppId + ", newAppId=" + newAppId + ", newAdCode=" + newAdCode + ", thirdPlatInfo=" + thirdPlatInfo + "}";
    }
}
