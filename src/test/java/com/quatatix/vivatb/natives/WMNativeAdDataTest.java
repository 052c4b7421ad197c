package com.quatatix.vivatb.natives;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatatix.octopus.OctopusExpressAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: a native ad's readiness expires expired_time ms after its ready time (0 = never). */
@RunWith(RobolectricTestRunner.class)
public class WMNativeAdDataTest {

    @Test
    public void readinessFollowsTheExpiry() {
        WMNativeAdData ad = new OctopusExpressAd(null, null);
        ad.setExpired_time(60_000);
        ad.setReadyTime(System.currentTimeMillis());
        assertTrue(ad.isReady());
        ad.setReadyTime(System.currentTimeMillis() - 60_000);
        assertFalse(ad.isReady());
        ad.setExpired_time(0);
        assertTrue(ad.isReady());
    }
}
