/*
 * Robolectric tests of HJAdsSdk's shared instance. A start with an encoded app id initialises
 * WindMillAd with the decoded id, runs the given callback once and saves the id under "appId" in
 * HJStorage, while an empty id does none of this. destroy() makes sharedAds() build a new instance
 * and leaves WindMillAd uninitialised. A second caller racing the first sharedAds() call still
 * gets a usable instance.
 */
package com.velmetra.openads;

import static com.velmetra.openads.Facades.enc;
import static com.velmetra.openads.Facades.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quatatix.vivatb.WindMillAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HJAdsSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * HJAdsSdk and HJStorage outlive a single test, so clearing both before and after keeps one
     * test's start or stored appId from reaching another.
     */
    @Before
    @After
    public void reset() {
        HJAdsSdk.destroy();
        HJStorage.getInstance().config.clear();
    }

    @Test
    public void startWithAppIdStartsTheMediationSdkWithTheDecodedIdAndTellsNetwork22() {
        AtomicInteger network22 = new AtomicInteger();
        HJAdsSdk.sharedAds().startWithAppId(app, enc("app-1001"), "app22", network22::incrementAndGet);
        idle();

        assertTrue(WindMillAd.sharedAds().isInit());
        assertEquals("app-1001", WindMillAd.sharedAds().getAppId());
        // The callback passed with "app22" runs exactly once per start.
        assertEquals(1, network22.get());
        assertEquals("app-1001", HJStorage.getInstance().config.get("appId"));

        HJAdsSdk first = HJAdsSdk.sharedAds();
        HJAdsSdk.destroy();
        assertTrue(first != HJAdsSdk.sharedAds());
        assertFalse(WindMillAd.sharedAds().isInit());
    }

    @Test
    public void emptyIdStartsNothing() {
        // This callback throws if it is ever run, so it marks that an empty id must not reach it.
        HJAdsSdk.sharedAds().startWithAppId(app, "", "app22", () -> {
            throw new AssertionError("network 22 told");
        });
        idle();

        assertFalse(WindMillAd.sharedAds().isInit());
        assertNull(HJStorage.getInstance().config.get("appId"));
    }

    @Test
    public void aCallerRacingTheFirstCallWaitsForTheFilledInstance() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread first = new Thread(HJAdsSdk::sharedAds);
        Thread second = new Thread(() -> {
            try {
                HJAdsSdk.sharedAds().setAdult(true);
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        // Holding WindMillAd's lock stops the first caller inside WindMillAd.sharedAds.
        synchronized (WindMillAd.class) {
            first.start();
            // The second thread starts only once the first is blocked mid-call, so its sharedAds()
            // call overlaps the unfinished first one.
            waitFor(first, Thread.State.BLOCKED);
            second.start();
            waitFor(second, Thread.State.BLOCKED);
        }
        first.join(5000);
        second.join(5000);
        // Once the lock is released, setAdult on the instance the second caller received must not
        // throw.
        assertNull(failure.get());
    }

    private static void waitFor(Thread thread, Thread.State state) throws InterruptedException {
        // The loop also stops on TERMINATED, so a thread that ends without ever blocking cannot
        // keep it polling every 5 ms forever.
        while (thread.getState() != state && thread.getState() != Thread.State.TERMINATED) {
            Thread.sleep(5);
        }
    }
}
