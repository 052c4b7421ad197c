/*
 * Tests HJAdsSdkReward through its listener: load and show order, reward verification from
 * customData, the spare ad that replaces a used one, a show-frequency gate, recall interstitials
 * on switched channels, and release on destroy. The SDK starts on the encoded app id app-old, and
 * the recorder turns each callback into a colon-joined string. HJStorage, the SDK and KsAdSDK are
 * shared state, so tearDown resets them.
 */
package com.velmetra.openads;

import static com.velmetra.openads.Facades.enc;
import static com.velmetra.openads.Facades.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.velmetra.openads.domain.HJAdDto;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.domain.HJThirdPlat;
import com.velmetra.openads.listener.HJOnAdsSdkRewardListener;
import com.velmetra.openads.req.HJRewardAdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HJAdsSdkRewardTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private HJAdsSdkReward ad;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HJAdsSdk.sharedAds().startWithAppId(activity.getApplication(), enc("app-old"));
    }

    @After
    public void tearDown() {
        HJAdsSdk.destroy();
        // Config entries and the show counter live in the HJStorage singleton, so a recall setup
        // would otherwise reach later tests.
        HJStorage.getInstance().config.clear();
        HJStorage.getInstance().countPointsShow = 0;
        KsAdSDK.init(null, null);
    }

    @Test
    public void loadShowAndRewardThroughTheFacade() {
        ad = reward("reward-6001");
        // Showing before any load reports a play error 9902 with the decoded id.
        ad.show(activity, new HashMap());
        idle();
        ad.loadAd();
        idle();
        assertTrue(ad.isReady());
        HashMap<String, Object> options = new HashMap<>();
        // show writes a fresh trans_id into the options map, and the reward callback carries that
        // same id.
        ad.show(activity, options);
        idle();
        // The reward is true with a null code and message, and it comes between start and end.
        assertEquals(Arrays.asList("playError:9902:reward-6001", "loaded:reward-6001", "start",
                "rewarded:" + options.get("trans_id") + ":true:null:null", "end", "closed"), events);

        events.clear();
        HJAdsSdkReward empty = new HJAdsSdkReward(activity, new HJRewardAdRequest("", "user-1", null), recorder());
        empty.loadAd();
        idle();
        // An empty id fails at load with 9902 and an empty id string.
        assertEquals(Arrays.asList("loadError:9902:"), events);
    }

    @Test
    public void rewardVerifyRulesOfTheCustomData() {
        ad = reward("reward-6001");
        // The three shows below fit within the frequency gate's limit of three per 15 seconds.
        ad.loadAd();
        idle();
        // customData "rewardVerify" overrides the platform's reward; a refusal without a code gets 10111.
        assertEquals("rewarded:false:10111:奖励校验未通过", showAndGetReward(map("rewardVerify", false)));
        // errorCode 10111 refuses although the platform rewarded.
        assertEquals("rewarded:false:10111:bad sign", showAndGetReward(map("errorCode", "10111", "errorMsg", "bad sign")));
        // a refusal keeps its own code.
        assertEquals("rewarded:false:20001:limit", showAndGetReward(map("rewardVerify", false, "errorCode", 20001, "errorMsg", "limit")));
    }

    @Test
    public void theSpareAdSwapsInAtPlayStart() {
        ad = reward("reward-6001");
        ad.loadAd();
        idle();
        HashMap<String, Object> first = new HashMap<>();
        ad.show(activity, first);
        idle();
        // the spare became current and loaded at play start, without a loadAd call and without a second load report
        assertTrue(ad.isReady());
        assertEquals(1, events.stream().filter(e -> e.startsWith("loaded")).count());
        HashMap<String, Object> second = new HashMap<>();
        ad.show(activity, second);
        idle();
        // Each show gets its own trans_id, so the second differs from the first and its reward
        // carries the second.
        assertNotEquals(first.get("trans_id"), second.get("trans_id"));
        assertTrue(events.contains("rewarded:" + second.get("trans_id") + ":true:null:null"));
    }

    @Test
    public void theFrequencyGateAllowsThreeShowsIn15Seconds() {
        ad = reward("reward-6001");
        ad.loadAd();
        idle();
        for (int i = 0; i < 3; i++) {
            ad.show(activity, new HashMap());
            idle();
        }
        assertEquals(3, events.stream().filter("closed"::equals).count());
        events.clear();
        ad.show(activity, new HashMap());
        idle();
        // The fourth show in the window is dropped silently: no callback at all, and the ad stays
        // ready.
        assertEquals(new ArrayList<>(), events);
        assertTrue(ad.isReady());
        // Advancing the main looper's clock by 15 seconds lets the next show through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ad.show(activity, new HashMap());
        idle();
        assertTrue(events.contains("closed"));
    }

    @Test
    public void recallInterstitialEveryCountPointsPlayStartOnSwitchedChannels() {
        // KsAdSDK starts on ks-old, so the switch to ks-new during the recall and the return
        // afterwards can both be seen.
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("ks-old").build());
        HJAdDto dto = new HJAdDto();
        dto.setNextAdvertId("recall-7001");
        dto.setNextAdvertType("3");
        // With countPoints 2 and three shows, the 2nd play start is the only one that is a
        // multiple of two.
        dto.setCountPoints(2);
        dto.setOldAppId("app-old");
        dto.setNewAppId("app-new");
        dto.setNewAdCode("recall-new");
        HJThirdPlat ks = new HJThirdPlat();
        ks.setPlatCode("ks");
        ks.setOldKey("ks-old");
        ks.setNewKey("ks-new");
        dto.setThirdPlatInfo(Arrays.asList(ks));
        // The config is keyed by the decoded id, while the request below carries it encoded.
        HJStorage.getInstance().config.put("reward-6001", dto);
        List<Object> atClose = new ArrayList<>();
        // Overrides onVideoAdClosed to capture the recall state at that moment, since the app ids
        // revert afterwards.
        ad = new HJAdsSdkReward(activity, new HJRewardAdRequest(enc("reward-6001"), "user-1", null), new Recorder() {
            @Override
            public void onVideoAdClosed() {
                WMInterstitialAd recall = ad.interstitialAd;
                // Records "none" when there is no recall ad, "not shown" while it is still ready,
                // and otherwise the two SDK app ids then in force.
                atClose.add(recall == null ? "none" : recall.isReady() ? "not shown" : WindMillAd.sharedAds().getAppId() + "/" + KsAdSDK.getAppId());
            }
        });
        ad.loadAd();
        idle();
        for (int i = 0; i < 3; i++) {
            ad.show(activity, new HashMap());
            idle();
        }
        // only the 2nd play start loads the recall ad on the new channels; it is shown before the caller hears the close
        assertEquals(Arrays.asList("none", "app-new/ks-new", "none"), atClose);
        // Afterwards the recall ad is dropped and both SDKs are back on their old app ids.
        assertNull(ad.interstitialAd);
        assertEquals("app-old", WindMillAd.sharedAds().getAppId());
        assertEquals("ks-old", KsAdSDK.getAppId());
    }

    @Test
    public void destroyAlsoReleasesTheSpareAd() throws Exception {
        ad = reward("reward-6001");
        // The spare lives in a private field, so reflection opens it to reach its WMRewardAd.
        Field cache = HJAdsSdkReward.class.getDeclaredField("hjRewardCache");
        cache.setAccessible(true);
        WMRewardAd spare = ((HJReward) cache.get(ad)).getRewardVideoAd();
        ad.destroy();
        // a released spare, played anyway, no longer reaches the caller's listener
        spare.loadAd();
        spare.show(activity, new HashMap());
        idle();
        assertEquals(new ArrayList<>(), events);
    }

    /**
     * Returns the first reward entry with its trans_id removed, or null when none came; for
     * example "rewarded:T:false:10111:bad sign" becomes "rewarded:false:10111:bad sign".
     */
    private String showAndGetReward(HashMap<String, Object> options) {
        events.clear();
        ad.show(activity, options);
        idle();
        // show must have written a trans_id, or the stripping below would have nothing to match.
        assertNotNull(options.get("trans_id"));
        for (String e : events) {
            if (e.startsWith("rewarded:")) {
                return e.replace(options.get("trans_id") + ":", "");
            }
        }
        return null;
    }

    /**
     * Builds a facade on the encoded id with the recording listener.
     */
    private HJAdsSdkReward reward(String id) {
        return new HJAdsSdkReward(activity, new HJRewardAdRequest(enc(id), "user-1", null), recorder());
    }

    private HJOnAdsSdkRewardListener recorder() {
        return new Recorder();
    }

    /**
     * Each callback appends one colon-joined string; the reward entry prints trans id, isReward,
     * code and message, so absent values show as null.
     */
    private class Recorder implements HJOnAdsSdkRewardListener {
        public void onVideoAdLoadSuccess(String id) {
            events.add("loaded:" + id);
        }

        public void onVideoAdLoadError(HJAdError error, String id) {
            events.add("loadError:" + error.getErrorCode() + ":" + id);
        }

        public void onVideoAdPlayStart() {
            events.add("start");
        }

        public void onVideoAdPlayEnd() {
            events.add("end");
        }

        public void onVideoAdPlayError(HJAdError error, String id) {
            events.add("playError:" + error.getErrorCode() + ":" + id);
        }

        public void onVideoAdClicked() {
            events.add("clicked");
        }

        public void onVideoAdClosed() {
            events.add("closed");
        }

        public void onVideoRewarded(String transId, HJRewardVerify v) {
            events.add("rewarded:" + transId + ":" + v.isReward() + ":" + v.getErrorCode() + ":" + v.getErrorMsg());
        }
    }

    /**
     * Takes alternating keys and values; a key that is not a String, or an odd number of
     * arguments, throws.
     */
    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
