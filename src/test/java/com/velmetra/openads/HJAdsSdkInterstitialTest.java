/*
 * Tests HJAdsSdkInterstitial: load and show reaching the listener, reuse of an ad preloaded by
 * AdsPreloader, a show-frequency gate shared across ads, and listener replacement. Every test
 * builds facades through interstitial() with a recorder that writes one string per callback, and
 * compares the full list.
 */
package com.velmetra.openads;

import static com.velmetra.openads.Facades.enc;
import static com.velmetra.openads.Facades.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velmetra.libs.ads.AdsPreloader;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkInterstitialListener;
import com.velmetra.openads.req.HJInterstitialAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HJAdsSdkInterstitialTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        HJAdsSdk.sharedAds().startWithAppId(RuntimeEnvironment.getApplication(), enc("app-1"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        HJAdsSdk.destroy();
        // The preloader is a singleton; clearing it keeps a preloaded ad from being handed to the
        // next test's facades.
        AdsPreloader.instance = null;
    }

    @Test
    public void loadShowAndErrorCodesReachTheListener() {
        HJAdsSdkInterstitial ad = interstitial(enc("inter-1"));
        ad.loadAd();
        idle();
        assertTrue(ad.isReady());
        // A full play reports start, end and closed, in that order.
        ad.show(activity, new HashMap());
        idle();
        ad.show(new HashMap()); // used up: a play error
        idle();
        // An empty placement fails at load with 9902 and an empty id, while the used-up show gave
        // 9903 with the decoded id.
        interstitial("").loadAd();
        idle();
        assertEquals(List.of("loaded inter-1", "start", "end", "closed", "error 9903 'inter-1'", "error 9902 ''"), events);
    }

    @Test
    public void aPreloadedAdIsTakenOnlyForItsOwnIdAndAnswersTheNewListener() {
        AdsPreloader preloader = AdsPreloader.getInstance();
        preloader.activity = activity;
        preloader.interstitialId = enc("inter-1");
        AdsPreloader.preloadInterstitial(preloader, 1);
        idle();
        // After the preload, the preloader holds the loaded ad, and a facade for a different id
        // builds its own.
        Object preloaded = preloader.interstitialAd;
        assertNotSame(preloaded, interstitial(enc("other-1")).interstitialAd);

        HJAdsSdkInterstitial inter = interstitial(enc("inter-1"));
        // A facade for the preloaded id takes over that same ad object instead of creating one.
        assertSame(preloaded, inter.interstitialAd);
        inter.loadAd(); // ready: success at once, with the caller's raw id
        inter.show(activity, new HashMap());
        idle();
        // A normal load reports the decoded id instead, as the first test's "loaded inter-1"
        // shows.
        assertEquals(List.of("loaded " + enc("inter-1"), "start", "end", "closed"), events);
    }

    @Test
    public void frequencyGateFakesStartAndCloseOnTheThirdShow() {
        List<HJAdsSdkInterstitial> ads = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three separate ads, so the gate being exercised counts shows across instances, not
            // per ad.
            HJAdsSdkInterstitial ad = interstitial(enc("inter-" + i));
            ad.loadAd();
            ads.add(ad);
        }
        idle();
        ads.get(0).show(activity, new HashMap());
        ads.get(1).show(activity, new HashMap());
        idle();
        events.clear();
        // The third show within the window is gated: start and closed are reported at once, before
        // idle, and nothing more arrives after it.
        ads.get(2).show(activity, new HashMap());
        assertEquals(List.of("start", "closed"), events);
        idle();
        assertEquals(2, events.size());
        assertTrue(ads.get(2).isReady()); // not played
    }

    @Test
    public void aReplacedListenerHearsTheReadyShortcut() {
        HJAdsSdkInterstitial ad = interstitial(enc("inter-1"));
        ad.loadAd();
        idle();
        // The proxy listener records each method name with its first argument.
        ad.setInterstitialAdListener((HJOnAdsSdkInterstitialListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{HJOnAdsSdkInterstitialListener.class}, (p, m, a) -> events.add("new " + m.getName() + " " + a[0])));
        ad.loadAd(); // ready: success at once
        // Exactly two entries: the first listener got the earlier load, and the shortcut went only
        // to the replacement, synchronously and with the encoded id.
        assertEquals(List.of("loaded inter-1", "new onInterstitialAdLoadSuccess " + enc("inter-1")), events);
    }

    /**
     * Callers pass the placement id already encoded, or an empty one to test rejection; the user
     * id is fixed and the last request argument is null.
     */
    private HJAdsSdkInterstitial interstitial(String placementId) {
        return new HJAdsSdkInterstitial(activity, new HJInterstitialAdRequest(placementId, "user-1", null),
                new HJOnAdsSdkInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoadSuccess(String id) {
                        events.add("loaded " + id);
                    }

                    @Override
                    public void onInterstitialAdLoadError(HJAdError error, String id) {
                        events.add("error " + error.getErrorCode() + " '" + id + "'");
                    }

                    @Override
                    public void onInterstitialAdPlayStart() {
                        events.add("start");
                    }

                    @Override
                    public void onInterstitialAdPlayEnd() {
                        events.add("end");
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        events.add("clicked");
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        events.add("closed");
                    }
                });
    }
}
