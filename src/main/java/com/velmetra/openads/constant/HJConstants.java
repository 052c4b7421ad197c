package com.velmetra.openads.constant;

public final class HJConstants {
    /** Options key of the business transaction id; the SDK hands it back as the reward's trans_id. */
    public static final String BUSTRANSID_KEY = "trans_id";
}
