/*
 * One per-slot entry of a request. toJson builds the object that AdRequestReport puts into its
 * adReqInfo array.
 */
package com.velmetra.libs.adrequest;

import com.velmetra.libs.ad3.AdConfig;

import org.json.JSONObject;

public final class SlotRequest {
    public String slotId;            // 广告位ID
    public String spaceParam;        // 广告位参数
    public String requestUuid;       // 请求UUID

    /**
     * channelReserveTs is always 0. sdkExtInfo is put as null, which Android's org.json treats as
     * removing that key. ssl and ipv6 are read from the AdConfig singleton at each call, so they
     * reflect its state then, not when the slot was made; any exception gives null.
     */
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("slotId", slotId);
            object.put("spaceParam", spaceParam);
            object.put("requestUUID", requestUuid);
            object.put("channelReserveTs", 0L);
            object.put("sdkExtInfo", null);
            object.put("ssl", AdConfig.getInstance().ssl);
            object.put("ipv6", AdConfig.getInstance().ipv6);
            return object;
        } catch (Exception ignored) {
        }
        return null;
    }
}
