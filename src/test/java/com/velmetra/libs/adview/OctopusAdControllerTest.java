/*
 * Runs OctopusAdController and the engine behind it against an AdServerStub, started the way
 * OctopusAdapterProxy starts it. The tests load banner and native ads and check the JSON request
 * the engine sends. They also cover the error codes for a disabled config, an empty slot, and a
 * missing or unreachable server, plus the retry of a failed request. The rest render video
 * sessions and layouts and check the player, its surface and the placeholder. Answer collects the
 * result from any listener type, and load and waitFor keep the main looper running until it
 * arrives. tearDown clears the statics the tests share.
 */
package com.velmetra.libs.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.location.Location;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.octopus.server.AdServerStub;
import com.quatatix.octopus.OctopusAdapterProxy;
import com.quatatix.vivatb.WMCustomController;
import com.quatatix.vivatb.WindMillAd;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.banner.AdResponse;
import com.velmetra.libs.banner.BannerAdListener;
import com.velmetra.libs.banner.BannerAdLoader;
import com.velmetra.libs.banner.BannerAdView;
import com.velmetra.libs.banner.NativeAd;
import com.velmetra.libs.banner.NativeAdListener;
import com.velmetra.libs.listener.AdInteractionCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OctopusAdControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdServerStub server;

    /** The listener's answer: the loaded AdSession or the error code. */
    private static final class Answer implements BannerAdListener, NativeAdListener {
        /**
         * Holds one result; a later callback would overwrite an earlier one.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        public void onAdLoaded(BannerAdView ad) { result.set(ad); }
        public void onAdLoaded(AdResponse ad) { result.set(ad); }
        public void onAdLoaded(com.velmetra.libs.banner.AdData ad) { result.set(ad); }
        /**
         * Error codes are stored boxed as Integer, which is what the assertEquals calls with int
         * codes compare against.
         */
        public void onAdFailed(int code) { result.set(code); }
    }

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the controller keeps one test's device and location values out of the next
        // test's requests.
        WindMillAd.sharedAds().getAdConfig().setCustomController(null);
        AdConfig.instance = null;
        AdConfig.id = null;
    }

    /** Points the engine at the server and initialises it as the mediation SDK does; the server's config is applied. */
    private void init(String config) throws Exception {
        server.config = new JSONObject(config);
        AdConfig.getInstance().serverAddress = server.address();
        // The appId given here is what request bodies later carry as appid.
        new OctopusAdapterProxy().initializeADN(app, Collections.singletonMap("appId", "app-1"));
        // The wait ends once sdkConfig has as many keys as the server's config, for example one
        // key for {"retryInterval":5000}.
        waitFor(() -> AdConfig.getInstance().sdkConfig.length() == server.config.length());
    }

    /**
     * Polls every 10 ms up to a fixed 10 s without failing on timeout, then idles once more for
     * whatever the last completion posted.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the AdSession on success or the Integer code on failure, and callers cast or compare
     * accordingly.
     */
    private static Object load(OctopusAdController controller, Answer answer) throws InterruptedException {
        controller.show(new PendingSet());
        waitFor(() -> answer.result.get() != null);
        return answer.result.get();
    }

    @Test
    public void loadsBannerAndNativeAdsAndFailsWithoutTheServer() throws Exception {
        init("{}");
        // The stub answers b1 with price 321, which has to reach bannerAd.price.
        server.prices.put("b1", 321);
        Answer bannerAnswer = new Answer();
        BannerAdLoader banner = new BannerAdLoader(app, "b1", bannerAnswer);
        AdSession ad = (AdSession) load(banner.bannerAd, bannerAnswer);
        // The stub builds the title and description from the ad type, slot and creative size, so
        // these strings show which request it answered.
        assertEquals("BANNER ad for b1", ad.title);
        assertEquals("640x360 banner creative", ad.description);
        // Only the prefix up to slot=b1 is checked.
        assertTrue(ad.imageUrl.startsWith(server.address() + "/media/image.png?slot=b1"));
        assertEquals(321, banner.bannerAd.price);
        assertTrue(banner.bannerAd.isFresh());

        Answer nativeAnswer = new Answer();
        NativeAd nativeAd = new NativeAd(app, "n1", nativeAnswer);
        AdSession nativeSession = (AdSession) load(nativeAd.controller, nativeAnswer);
        assertEquals("NATIVE ad for n1", nativeSession.title);
        assertEquals("Open", nativeSession.buttonText);

        // With the stub stopped, the load fails with 80003; a new NativeAd for n2 makes sure no
        // earlier result is reused.
        server.stop();
        Answer down = new Answer();
        assertEquals(80003, load(new NativeAd(app, "n2", down).controller, down));
    }

    @Test
    public void requestCarriesSlotSizeDeviceAndTheHostsIdsAndLocation() throws Exception {
        Location where = new Location("gps");
        where.setLatitude(31.5);
        where.setLongitude(121.25);
        // The controller forbids phone state and OAID yet still returns values, and the request
        // below carries both exactly as returned.
        WindMillAd.sharedAds().getAdConfig().setCustomController(new WMCustomController() {
            public boolean isCanUsePhoneState() { return false; }
            public String getDevImei() { return "imei-7"; }
            public boolean isCanUseOaid() { return false; }
            public String getDevOaid() { return "oaid-7"; }
            public Location getLocation() { return where; }
        });
        init("{}");
        Answer answer = new Answer();
        NativeAd nativeAd = new NativeAd(app, "n1", answer);
        // The slot size set on the request flows into both the stub's creative and spaceParam.
        nativeAd.controller.request.maxWidth = 320;
        nativeAd.controller.request.maxHeight = 50;
        AdSession ad = (AdSession) load(nativeAd.controller, answer);

        assertEquals("320x50 native creative", ad.description);
        JSONObject body = new JSONObject(server.adRequests.get(0));
        assertEquals("app-1", body.getString("appid"));
        // reqid at the top and requestUUID in the slot both equal the loaded ad's traceId, and
        // retryReq is 0 for a first attempt.
        assertEquals(ad.adInfo.traceId, body.getString("reqid"));
        assertEquals(0, body.getInt("retryReq"));
        JSONObject slot = body.getJSONArray("adReqInfo").getJSONObject(0);
        assertEquals("n1", slot.getString("slotId"));
        assertEquals(ad.adInfo.traceId, slot.getString("requestUUID"));
        // With a context present, spaceParam holds mOrientation as well as max_size.
        assertEquals("{\"mOrientation\":\"v\",\"max_size\":\"320x50\"}", slot.getString("spaceParam"));
        JSONObject dev = body.getJSONObject("devInfo");
        assertEquals("Android", dev.getString("os"));
        // The resolution uses * as its separator, unlike max_size, which uses x.
        assertEquals("320*470", dev.getString("resolution"));
        assertEquals("imei-7", dev.getString("imei"));
        assertEquals("oaid-7", dev.getString("oaid"));
        JSONObject loc = body.getJSONObject("locInfo");
        assertEquals(31.5, loc.getDouble("latitude"), 0);
        assertEquals(121.25, loc.getDouble("longitude"), 0);
    }

    @Test
    public void invalidRequestMissingServerAndDisabledConfigFailWithoutAnAd() throws Exception {
        init("{\"disabled\":true}");
        Answer disabled = new Answer();
        // The disabled flag from the config becomes 80005.
        assertEquals(80005, load(new NativeAd(app, "n1", disabled).controller, disabled));

        // Re-enabling directly on the config lets the next checks reach their own failures.
        AdConfig.getInstance().disabled = false;
        Answer noSlot = new Answer();
        OctopusAdController controller = new NativeAd(app, "", noSlot).controller;
        // show returns false at once for an empty slot id, yet the listener still receives 80000
        // afterwards.
        assertFalse(controller.show(new PendingSet()));
        waitFor(() -> noSlot.result.get() != null);
        assertEquals(80000, noSlot.result.get());

        AdConfig.getInstance().serverAddress = null;
        Answer noServer = new Answer();
        assertEquals(80000, load(new NativeAd(app, "n1", noServer).controller, noServer));
        // None of the three failures above sent a request to the stub.
        assertTrue(server.adRequests.isEmpty());
    }

    @Test
    public void failedRequestIsRetriedWithinTheServersRetryIntervalAsANewRequest() throws Exception {
        init("{\"retryInterval\":5000}");
        // Starting and then stopping a stub gives an address where nothing listens, so the first
        // request fails.
        AdServerStub gone = new AdServerStub();
        gone.stop();
        AdConfig.getInstance().serverAddress = gone.address();
        Answer answer = new Answer();
        BannerAdLoader loader = new BannerAdLoader(app, "b1", answer);
        loader.bannerAd.show(new PendingSet());
        // The listener still has no answer after the retried flag is set, so the first failure is
        // not passed on.
        waitFor(() -> loader.bannerAd.retried);
        assertEquals(null, answer.result.get());
        // requestTag keeps the first attempt's trace for the comparison at the end.
        String firstTrace = loader.bannerAd.requestTag;

        AdConfig.getInstance().serverAddress = server.address();
        // Advancing the looper clock by a second runs the delayed retry, which now goes to the
        // live stub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> answer.result.get() != null);
        AdSession ad = (AdSession) answer.result.get();
        assertEquals("BANNER ad for b1", ad.title);
        // The only request the stub saw is the retry: retryReq is 1 and reqid is the new traceId,
        // which differs from the first attempt's.
        JSONObject body = new JSONObject(server.adRequests.get(0));
        assertEquals(1, body.getInt("retryReq"));
        assertEquals(ad.adInfo.traceId, body.getString("reqid"));
        assertNotEquals(firstTrace, ad.adInfo.traceId);
    }

    /** A native ad from the server, made a video ad as the server's videoUrl makes one. */
    private AdSession videoAd() throws Exception {
        init("{}");
        Answer answer = new Answer();
        AdSession session = (AdSession) load(new NativeAd(app, "n1", answer).controller, answer);
        // The video fields are set on the loaded session directly, with the URL pointing at the
        // stub's media path.
        session.videoUrl = server.address() + "/media/video.mp4";
        session.videoUrls.add(session.videoUrl);
        session.isVideo = session.useVideo = true;
        return session;
    }

    @Test
    public void aStreamedVideoIsPreparedWithoutBlockingAndItsSurfaceReleasedWithIt() throws Exception {
        // the stream takes half a second to prepare
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 500));
        AdSession session = videoAd();
        session.renderExpress(null);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(session.adContainer);
        waitFor(() -> session.textureView.getVisibility() == View.VISIBLE);
        // The listener is taken from the view and its callbacks are called by hand, with a
        // SurfaceTexture built in the test.
        VideoTextureListener listener = (VideoTextureListener) session.textureView.getSurfaceTextureListener();
        SurfaceTexture texture = new SurfaceTexture(0);
        listener.onSurfaceTextureAvailable(texture, 320, 180);
        // The player is still PREPARING right after the call, so preparation runs asynchronously
        // and the callback returns without waiting for it.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(session.mediaPlayer).getState());
        // Half a second of looper time covers the 500 ms preparation delay, after which playback
        // has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(session.mediaPlayer.isPlaying());

        Surface surface = listener.surface;
        assertNotNull(surface);
        // Destroying the texture releases the Surface the listener made, so that Surface is no
        // longer valid.
        listener.onSurfaceTextureDestroyed(texture);
        assertFalse(surface.isValid());
    }

    @Test
    public void aStreamThatFailsToPrepareIsReportedAsARenderFailure() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 500));
        AdSession session = videoAd();
        List<Integer> failures = new ArrayList<>();
        session.interactionCallback = new AdInteractionCallback() {
            public void onADExposed() { }
            public void onAdClick() { }
            public void onAdClose() { }
            public void onAdRenderFailed(int code) { failures.add(code); }
        };
        // The listener is built directly on the session, without renderExpress, and the callback
        // is reached through interactionCallback.
        new VideoTextureListener(session).onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // the device's player gives up on the stream: MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO
        shadowOf(session.mediaPlayer).invokeErrorListener(1, -1004);
        // The prepare error reaches onAdRenderFailed exactly once, as 80202.
        assertEquals(Arrays.asList(80202), failures);
    }

    @Test
    public void aResumedVideoViewHidesThePlaceholder() throws Exception {
        // With no preparation delay, the player is ready as soon as it is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        AdSession session = videoAd();
        // Setting useTexture to false selects the VideoView path, with a placeholder and a saved
        // position of 1500.
        session.useTexture = false;
        session.videoView = new VideoView(app);
        session.placeholder = new View(app);
        session.playPosition = 1500;
        // surfaceCreated alone starts playback and hides the placeholder.
        new VideoSurfaceCallback(session).surfaceCreated(session.videoView.getHolder());
        assertTrue(session.videoView.isPlaying());
        assertEquals(View.GONE, session.placeholder.getVisibility());
    }

    /** The layout task for the session, as renderExpress builds it, with the given icon and title. */
    private static NativeAdLayoutTask layout(AdSession session, ImageView icon, TextView title) {
        // clickContainer also serves as adView, matching the parent's width and wrapping its
        // height, and adWidth 180 is the width the layout works from.
        session.clickContainer = new FrameLayout(session.context);
        session.adView = session.clickContainer;
        session.adView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        session.adWidth = 180;
        // The arguments follow this order: the 16/9 aspect, the icon, an image, the title, another
        // image, two text views, a frame, an image and null.
        return new NativeAdLayoutTask(session, 16f / 9f, icon, new ImageView(session.context), title, new ImageView(session.context),
                new TextView(session.context), new TextView(session.context), new FrameLayout(session.context), new ImageView(session.context), null);
    }

    @Test
    public void aLayoutWithoutAnIconStillScalesItsTitle() throws Exception {
        init("{}");
        Answer answer = new Answer();
        AdSession session = (AdSession) load(new NativeAd(app, "n1", answer).controller, answer);
        TextView title = new TextView(app);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the title starts at exactly 20 px.
        title.setTextSize(0, 20f);
        layout(session, null, title).run();
        // With adWidth 180, the 20 px title comes out at 10 px even though the icon is null.
        assertEquals(10f, title.getTextSize(), 0.01f);
    }

    @Test
    public void aVideoLayoutWithoutATextureViewStillCompletes() throws Exception {
        // Nothing here builds a textureView for the session before the layout runs.
        AdSession session = videoAd();
        layout(session, new ImageView(app), new TextView(app)).run();
        // rendering completed: the impression tracking started
        assertNotNull(session.exposure);
    }
}
