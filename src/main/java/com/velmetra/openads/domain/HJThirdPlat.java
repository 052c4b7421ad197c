package com.velmetra.openads.domain;

/**
 * One network of a recall strategy: platCode "ks" or "gdt" with the app ids to switch between.
 */
public class HJThirdPlat {
    private String platCode;
    private String newKey;
    private String oldKey;

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getNewKey() {
        return newKey;
    }

    public void setNewKey(String newKey) {
        this.newKey = newKey;
    }

    public String getOldKey() {
        return oldKey;
    }

    public void setOldKey(String oldKey) {
        this.oldKey = oldKey;
    }

    @Override
    public String toString() {
        return "HJThirdPlat{platCode=" + platCode + ", newKey=" + newKey + ", oldKey=" + oldKey + "}";
    }
}
