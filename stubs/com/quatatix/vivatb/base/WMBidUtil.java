// Stand-in for the mediation SDK's WMBidUtil (outside code, not rebuilt): reads the auction outcome the
// host passes to notifyBiddingResult. Values are handed on as strings, so callers may type the map either way.
package com.quatatix.vivatb.base;

import java.util.HashMap;
import java.util.Map;

public class WMBidUtil {
    public static final String WIN_ECPM = "win_ecpm";
    public static final String WINNER_ECPM = "winner_ecpm";
    public static final String LOSS_ECPM = "loss_ecpm";
    public static final String ECPM = "ecpm";
    public static final String ADN = "adn";
    public static final String REASON = "reason";

    private static final String[] KEYS = {WIN_ECPM, WINNER_ECPM, LOSS_ECPM, ECPM, ADN, REASON};

    /** The bid keys present in info, as strings. */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getBidInfoToOut(boolean isWin, Map<String, ?> info) {
        Map<String, Object> out = new HashMap<>();
        if (info != null) {
            for (String key : KEYS) {
                Object v = info.get(key);
                if (v != null) {
                    out.put(key, String.valueOf(v));
                }
            }
        }
        return (Map<String, T>) out;
    }

    /**
     * The outcome the host gave for this network under the key "channel_" + channelId (a map), as strings
     * on top of bidInfo; null when the host gave none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getBidInfoWithChannel(int channelId, boolean isWin, Map<String, ?> info, Map<String, ?> bidInfo) {
        Object channelInfo = info != null ? info.get("channel_" + channelId) : null;
        if (!(channelInfo instanceof Map)) {
            return null;
        }
        Map<String, Object> out = new HashMap<>();
        if (bidInfo != null) {
            out.putAll(bidInfo);
        }
        for (Map.Entry<?, ?> e : ((Map<?, ?>) channelInfo).entrySet()) {
            if (e.getValue() != null) {
                out.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        }
        return (Map<String, T>) out;
    }

    /** Integer value of a number or numeric string (a decimal is cut); 0 when it is none. */
    public static Integer parseInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
