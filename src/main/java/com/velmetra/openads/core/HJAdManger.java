package com.velmetra.openads.core;

/**
 * Process-wide SDK state; debug mirrors HJAdsSdk.setDebugEnable.
 */
public final class HJAdManger {
    private static volatile HJAdManger instance;
    public boolean debug;

    public static HJAdManger getInstance() {
        if (instance == null) {
            synchronized (HJAdManger.class) {
                if (instance == null) {
                    instance = new HJAdManger();
                }
            }
        }
        return instance;
    }
}
