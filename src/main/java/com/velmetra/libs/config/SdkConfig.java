/*
 * Eagerly created process-wide singleton whose mutable header map every caller shares.
 */
package com.velmetra.libs.config;

import java.util.HashMap;

/**
 * Process-wide settings of the event reporter: the headers sent with each event request.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    /**
     * Public and mutable: entries put here by any caller are seen by every user of getInstance().
     */
    public final HashMap<String, String> headers = new HashMap<>();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
