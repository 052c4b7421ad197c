/*
 * Lazily creates the single HjKsManager with double-checked locking; the field is volatile so a
 * thread that skips the lock still sees a fully built instance.
 */
package com.hj.ks;

import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Process-wide holder of the play config the Kuaishou reward adapters show with.
 */
public class HjKsManager {
    private static volatile HjKsManager mInstance;

    /**
     * Built with the builder's defaults; public and not final, so a caller may swap it and every
     * later show uses the new one.
     */
    public KsVideoPlayConfig rewardVideoConfig = new KsVideoPlayConfig.Builder().build();

    public static HjKsManager getInstance() {
        if (mInstance == null) {
            synchronized (HjKsManager.class) {
                if (mInstance == null) {
                    mInstance = new HjKsManager();
                }
            }
        }
        return mInstance;
    }
}
