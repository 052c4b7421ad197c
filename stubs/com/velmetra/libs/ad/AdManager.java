// Stand-in for the CSJ/GroMore SDK's ad manager (outside code, not rebuilt): version, loaders and the
// client-bidding token, which is built from the slot.
package com.velmetra.libs.ad;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class AdManager {
    public static final String SDK_VERSION = "1.0.0.0";

    public String getSDKVersion() {
        return SDK_VERSION;
    }

    public AdNativeLoader createAdNative(Context context) {
        return new AdNativeLoader(context);
    }

    // Null for a slot without a code id.
    public String getBiddingToken(AdSlot slot, boolean bidding, int adType) {
        if (slot == null || TextUtils.isEmpty(slot.slotCodeId())) {
            return null;
        }
        String raw = slot.slotCodeId() + "|" + adType + "|" + (slot.userId == null ? "" : slot.userId) + "|" + bidding;
        return Base64.getEncoder().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }
}
