/*
 * Built from an AdResponse, it copies the status fields. Only for a "200" code with an ad object
 * does it parse the ad JSON into layout, playback and click settings, the creative list, per-event
 * lists of tracker URLs and a whitelist, and then create the AdSession. Later lifecycle calls
 * (win, start, quartiles, pause, complete, error, impression, click) all go through fire. fire
 * sends every URL listed for that event with the price filled in: click URLs through a LoadCounter
 * and the rest as kind 0 KeyedRequests. The static route opens a click target, falling back to the
 * landing page when an app link cannot be opened.
 */
package com.velmetra.libs.adview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.ad3.DisplayType;
import com.velmetra.libs.ad3.KeyedRequest;
import com.velmetra.libs.ad3.LoadCounter;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.ad3.ResultListener;
import com.velmetra.libs.adrequest.AdSpaceRequest;
import com.velmetra.libs.adrequest.DeviceMetrics;
import com.velmetra.libs.adrequest.OaidFetcher;
import com.velmetra.libs.cache.CacheConfig;
import com.velmetra.libs.core.SdkLog;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.model.AdResponse;
import com.velmetra.libs.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One answered ad request: the ad's layout and play settings, its tracker URLs (fired per event)
 * and the session the listener gets.
 */
public final class ActionRouter {
    /**
     * Never null, because a null response code becomes the empty string; later equals checks are
     * therefore safe from a null code.
     */
    public String responseCode = "";
    /**
     * The no-argument constructor sets this true, so the NO_AD placeholder reads as a result that
     * may be retried.
     */
    public boolean needsRetry;
    public Object syncData;
    public boolean hasAd;
    public AdSession session;
    public AdParams params;
    public MediaType mediaType;
    public String requestTag;
    /** Bid price of the ad. */
    public int price;
    public String appId;
    public long timeout;
    public String adSlot;
    public String adSource;
    public String adParams;
    public String adExtra;
    public String baseUrl;
    public String webUrl;
    public String deepLink;
    public WebView webView;
    public ImageCache imageCache;
    public OaidFetcher oaidFetcher;
    public AdSpaceRequest spaceRequest;
    public CacheConfig cacheConfig;
    public String cacheKey;
    public int position;
    public final HashMap extras = new HashMap();
    /** (type, url) of each creative. */
    public final ArrayList<Pair<DisplayType, String>> mediaItems = new ArrayList<>();
    public final HashMap<String, ArrayList<String>> trackers = new HashMap<>();
    /** Tracker hosts whose successes are reported. */
    public ArrayList<String> whitelist;
    public int width;
    public int height;
    public int left;
    public int top;
    public int maxWidth;
    public int maxHeight;
    public boolean hasMaxWidth;
    public int sourceWidth;
    public int sizeMode;
    public boolean muted;
    public boolean unmute;
    public boolean skippable;
    public boolean showClose = true;
    public int skipOffset;
    public boolean useSurface;
    public boolean opensNativeBrowser;
    public boolean clickable;
    public int clickCount;
    public int clickX;
    public int clickY;
    public boolean exposeOnLoad = true;
    public boolean autoRefresh;
    public long refreshDelay;
    public boolean pendingBind;
    public ResultListener backgroundListener;
    public boolean allowed = true;
    public boolean closing;
    public Object closeListener;
    public boolean active = true;
    public boolean destroyed;
    public boolean started;
    /**
     * Indexed by quartile number 1 to 3; reportProgress never sets index 0.
     */
    public final boolean[] quartiles = new boolean[4];
    public boolean impressed;

    /**
     * Leaves hasAd false, session null and trackers empty; only needsRetry is set.
     */
    ActionRouter() {
        needsRetry = true;
    }

    public ActionRouter(AdResponse response, AdParams params, MediaType mediaType, String tag, String amount) {
        this.params = params;
        this.mediaType = mediaType;
        this.requestTag = tag;
        this.responseCode = response.code == null ? "" : response.code;
        this.needsRetry = response.needsRetry;
        this.syncData = response.syncData;
        this.adSlot = response.slotId;
        this.appId = AdConfig.id;
        // A null or non-numeric amount leaves price at 0, and fire then passes that 0 for most
        // events.
        try {
            this.price = Integer.parseInt(amount);
        } catch (Exception ignored) {
        }
        JSONObject ad = response.ad;
        // Anything other than code "200" with an ad object stops here: hasAd stays false, trackers
        // stay empty and session stays null, so fire returns early for every event.
        if (!"200".equals(responseCode) || ad == null) {
            return;
        }
        hasAd = true;
        adSource = ad.optString("source", "octopus");
        adParams = ad.optString("params");
        adExtra = ad.optString("extra");
        // Defaults to 30 × 60 × 1000 = 1,800,000 when the ad omits timeout.
        timeout = ad.optLong("timeout", 30 * 60 * 1000L);
        // Without a feedbackUrl, the server address from AdConfig plus "/feedback" is used.
        baseUrl = ad.optString("feedbackUrl", AdConfig.getInstance().serverAddress + "/feedback");
        webUrl = ad.optString("landingUrl");
        deepLink = ad.optString("deepLink");
        width = ad.optInt("width");
        height = ad.optInt("height");
        // the close delay and the countdown, in seconds
        maxWidth = ad.optInt("maxWidth");
        maxHeight = ad.optInt("maxHeight");
        // Recorded separately because optInt returns 0 for a missing key, which could not be told
        // apart from an explicit 0.
        hasMaxWidth = ad.has("maxWidth");
        sourceWidth = width;
        // Without params the ad starts muted; with params it follows params.muted.
        muted = params == null || params.muted;
        skippable = ad.optBoolean("skippable", true);
        // When the keys are missing, skippable defaults to true and skipOffset to 5.
        skipOffset = ad.optInt("skipOffset", 5);
        opensNativeBrowser = params != null && params.openInBrowser;
        JSONArray creatives = ad.optJSONArray("imageUrls");
        for (int i = 0; creatives != null && i < creatives.length(); i++) {
            mediaItems.add(new Pair<>(DisplayType.IMAGE, creatives.optString(i)));
        }
        // The video goes in at index 0, so a video with two images gives VIDEO, IMAGE, IMAGE.
        if (!TextUtils.isEmpty(ad.optString("videoUrl"))) {
            mediaItems.add(0, new Pair<>(DisplayType.VIDEO, ad.optString("videoUrl")));
        }
        JSONObject track = ad.optJSONObject("trackers");
        if (track != null) {
            for (java.util.Iterator<String> it = track.keys(); it.hasNext(); ) {
                String event = it.next();
                // An event whose list toStringList turns into null is left out of trackers.
                ArrayList<String> urls = AppUtils.toStringList(track.optJSONArray(event));
                if (urls != null) {
                    trackers.put(event, urls);
                }
            }
        }
        whitelist = AppUtils.toStringList(ad.optJSONArray("whitelist"));
        // Created last, so the router it receives already has every parsed field set.
        session = new AdSession(this, ad);
    }

    /** Fires the tracker URLs of an event, with the price macros filled. */
    public final void fire(String event, int price) {
        // An event with no list sends nothing; when there is no ad, this applies to every event.
        ArrayList<String> urls = trackers.get(event);
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Click URLs go through a LoadCounter with the current time and the whitelist; every
            // other URL becomes a kind 0 KeyedRequest whose owner is left unset, so its result
            // reaches no one.
            if ("click".equals(event) && !TextUtils.isEmpty(url)) {
                // session is non-null here, because trackers are filled only on the constructor
                // path that also creates it.
                new LoadCounter("clk", session.adId, adSlot, System.currentTimeMillis(), AppUtils.replaceWinPrice(price, url), whitelist, true).start();
            } else if (!TextUtils.isEmpty(url)) {
                new KeyedRequest(AppUtils.replaceWinPrice(price, url), 0).execute();
            }
        }
    }

    /** Win notice: the auction's winning price. */
    public final void setState(int winPrice) {
        fire("win", winPrice);
    }

    public final void setBidPrice(int winPrice) {
        setState(winPrice);
    }

    /**
     * Fires "event" plus the type, so type 3 fires "event3"; id takes the place of the price.
     */
    public final void dispatchEvent(int type, int id, String extra) {
        fire("event" + type, id);
    }

    /** Video quartile 1..3. */
    public final void reportProgress(int quartile) {
        // Each of 1 to 3 fires once until reset: 1 → q1, 2 → mid, 3 → q3; 0, 4 and repeats are
        // ignored.
        if (quartile > 0 && quartile < 4 && !quartiles[quartile]) {
            quartiles[quartile] = true;
            fire(quartile == 1 ? "q1" : quartile == 2 ? "mid" : "q3", price);
        }
    }

    /** Video started. */
    public final void start() {
        if (!started) {
            started = true;
            fire("start", price);
        }
    }

    public final void onPause() {
        fire("pause", price);
    }

    /** Video completed: reports it and rearms the play events for a replay. */
    public final void reset() {
        fire("complete", price);
        // Clearing started and the quartile flags lets start and reportProgress fire again on the
        // next play.
        started = false;
        java.util.Arrays.fill(quartiles, false);
    }

    public final void reportError(String message) {
        SdkLog.warn("ad error: " + message);
        fire("error", price);
    }

    public final void onError(String message) {
        reportError(message);
    }

    public final void reportImpression() {
        fire("imp", price);
    }

    /** Impression of a host-view ad, fired once; the callback then tells the host it was shown. */
    public final void reportImpression(com.velmetra.libs.impression.ImpressionCallback callback, boolean dispatchEnabled) {
        // impressed limits the imp trackers to one firing even when this runs repeatedly, but the
        // callback is told every time.
        if (!impressed) {
            impressed = true;
            reportImpression();
        }
        if (callback != null) {
            callback.onComplete(200, "", dispatchEnabled);
        }
    }

    /** A click: fires the click trackers and opens the landing page or deep link. */
    public final void performClick(Context context, int action, int x, int y, boolean dispatchEnabled, DeviceMetrics event, int count) {
        clickX = x;
        clickY = y;
        fire("click", price);
        // A deep link, when present, wins over the landing URL; if it fails to open, route falls
        // back to webUrl.
        route(this, context, TextUtils.isEmpty(deepLink) ? webUrl : deepLink, action);
    }

    /** After a feedback report the ad is closed. */
    public final void route() {
        // This overload only marks the ad as closing and closes any session; it opens nothing.
        closing = true;
        if (session != null) {
            session.close();
        }
    }

    /** Opens url: an app link or the system browser by intent, other pages in the in-app browser. */
    public static void route(ActionRouter router, Context context, String url, int state) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only http and https count as web; every other scheme is treated as an app link.
        boolean web = url.startsWith("http://") || url.startsWith("https://");
        // App links always go by intent, and web pages do so only when the ad asks for the native
        // browser; other web pages skip straight to AppUtils.postReport.
        if (!web || (router != null && router.opensNativeBrowser)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is required because context need not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // At most one listener per router is registered, and only for app links.
                if (!web && router != null && router.backgroundListener == null) {
                    // The app leaving for the opened app is reported once (event 0).
                    router.backgroundListener = new AppBackgroundListener(router, router.clickCount);
                    CallbackHub.getInstance().register(router.backgroundListener);
                }
                return;
            } catch (Exception e) {
                // A failed app link is retried once with the landing page, unless it already was
                // the landing page, which stops the recursion; a failed web intent falls through
                // to postReport.
                if (!web) {
                    if (router != null && !url.equals(router.webUrl)) {
                        route(router, context, router.webUrl, state);
                    }
                    return;
                }
            }
        }
        AppUtils.postReport(state, url);
    }
}
