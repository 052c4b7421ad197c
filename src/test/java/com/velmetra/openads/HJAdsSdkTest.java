package com.velmetra.openads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.quatatix.vivatb.WindMillAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HJAdsSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        HJAdsSdk.destroy();
        HJStorage.getInstance().config.clear();
    }

    @Test
    public void startWithAppIdStartsTheMediationSdkWithTheDecodedIdAndTellsNetwork22() {
        AtomicInteger network22 = new AtomicInteger();
        String encoded = Base64.encodeToString("app-1001".getBytes(), Base64.NO_WRAP);
        HJAdsSdk.sharedAds().startWithAppId(app, encoded, "app22", network22::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(WindMillAd.sharedAds().isInit());
        assertEquals("app-1001", WindMillAd.sharedAds().getAppId());
        assertEquals(1, network22.get());
        assertEquals("app-1001", HJStorage.getInstance().config.get("appId"));
    }

    @Test
    public void emptyIdStartsNothing() {
        HJAdsSdk.sharedAds().startWithAppId(app, "", "app22", () -> {
            throw new AssertionError("network 22 told");
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(WindMillAd.sharedAds().isInit());
        assertNull(HJStorage.getInstance().config.get("appId"));
    }

    @Test
    public void destroyDropsTheMediationSingleton() {
        HJAdsSdk first = HJAdsSdk.sharedAds();
        WindMillAd before = WindMillAd.sharedAds();
        HJAdsSdk.destroy();
        assertTrue(first != HJAdsSdk.sharedAds());
        assertTrue(before != WindMillAd.sharedAds());
    }
}
