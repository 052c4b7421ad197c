/*
 * Static helpers with no shared state beyond two public flags: web view setup, the choice of an
 * OAID provider by phone brand with generic fallbacks, transition animations built from a
 * TransitionType, firing tracking URLs, and URL decoding.
 */
package com.velmetra.libs.ad;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmetra.libs.ad3.KeyedRequest;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.appstate.NubiaOaidSupplier;
import com.velmetra.libs.imageloader.ImageCache;
import com.velmetra.libs.oaid2.OaidProvider;
import com.velmetra.libs.transition.AnimationProvider;
import com.velmetra.libs.transition.Direction;
import com.velmetra.libs.transition.FadeAnimationProvider;
import com.velmetra.libs.transition.SlideAnimationProvider;
import com.velmetra.libs.transition.TransitionType;
import com.velmetra.libs.transition.TransitionTypeSwitchMap;
import com.velmetra.libs.vendorid.VendorIdSupplier;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Random;

/**
 * Static device, web view, OAID and string helpers shared by the whole SDK.
 */
public final class DeviceUtils {
    /** Set once by OpenIdProvider: whether the OpenID service package is present. */
    public static boolean openIdSupported;
    public static boolean initialized;

    public static StringBuilder newStringBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Reads this device's fixed facts once (the request's devInfo reads the context per request). */
    public static void initDeviceInfo(Context context) {
        com.velmetra.libs.common.DeviceInfo.getInstance();
    }

    /** Same job as configureWebView. */
    public static void initWebView(WebView webView) {
        configureWebView(webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView) {
        // Turns on JavaScript and DOM storage, fits the page to the view's width, lets https pages
        // load http content, and installs a plain WebViewClient so navigations stay in this view
        // instead of opening a browser.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient());
    }

    /** The phone maker's OAID provider; MSA, then com.android.creator, then the keyguard service, then "unsupported". */
    public static OaidProvider getDeviceHelper(Application app) {
        // Brand and manufacturer are joined and lower-cased so a match on either field counts.
        String brand = (Build.BRAND + " " + Build.MANUFACTURER).toLowerCase();
        OaidProvider maker = null;
        if (brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("blackshark")) {
            maker = new ImageCache(app, 0);
        } else if (brand.contains("vivo")) {
            maker = new VendorIdSupplier(app, 0);
        } else if (brand.contains("coolpad")) {
            maker = new VendorIdSupplier(app);
        } else if (brand.contains("nubia")) {
            maker = new NubiaOaidSupplier(app, 0);
        }
        // A maker provider that isn't supported is dropped and the generic chain below runs, the
        // same as for an unknown brand.
        if (maker != null && maker.isSupported()) {
            return maker;
        }
        OaidProvider msa = new VendorIdSupplier(app, 2);
        if (msa.isSupported()) {
            return msa;
        }
        OaidProvider creator = new NubiaOaidSupplier(app, 1);
        if (creator.isSupported()) {
            return creator;
        }
        OaidProvider keyguard = new AdEventHandler(app);
        if (keyguard.isSupported()) {
            return keyguard;
        }
        // Last resort, returned without an isSupported check, so this method never returns null.
        return new com.velmetra.libs.shape.OaidProvider(0);
    }

    /** NONE (or null) gives no provider; RANDOM picks one of the four real types. */
    public static AnimationProvider createAnimation(TransitionType type, long duration, Direction direction) {
        // A null return means no transition, so callers must handle null.
        if (type == null || type == TransitionType.NONE) {
            return null;
        }
        if (type == TransitionType.RANDOM) {
            // Picks among the four constants from FADE onward, so those must stay consecutive in
            // the enum; nextInt(4) of 2 gives the constant two places after FADE.
            type = TransitionType.values()[TransitionType.FADE.ordinal() + new Random().nextInt(4)];
        }
        // Labels come from TransitionTypeSwitchMap: 1 builds a fade and any other value a slide,
        // with 3 and 4 choosing the one-sided slides below.
        int label = TransitionTypeSwitchMap.labels[type.ordinal()];
        if (label == 1) {
            FadeAnimationProvider fade = new FadeAnimationProvider(label);
            fade.fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fade.fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fade.fadeInAnimation.setDuration(duration);
            fade.fadeOutAnimation.setDuration(duration);
            return fade;
        }
        // v = {fromX, toX, fromY, toY} of the incoming view, relative to the parent.
        float[] v = SlideAnimationProvider.vectorFor(direction == null ? Direction.UP : direction);
        // The vector above comes from direction, which defaults to UP when null.
        SlideAnimationProvider slide = new SlideAnimationProvider(label);
        if (label != 4) { // PUSH and MOVEIN slide the new view in
            slide.inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, v[0], Animation.RELATIVE_TO_PARENT, v[1],
                    Animation.RELATIVE_TO_PARENT, v[2], Animation.RELATIVE_TO_PARENT, v[3]);
            slide.inAnimation.setDuration(duration);
        }
        // The old view ends at the negation of the new view's start, so it leaves by the edge
        // opposite the one the new view enters from.
        if (label != 3) { // PUSH and REVEAL slide the old view out the other way
            slide.outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -v[0],
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -v[2]);
            slide.outAnimation.setDuration(duration);
        }
        return slide;
    }

    /** Fires each tracking URL with a GET. */
    public static void prefetchUrls(ArrayList urls) {
        if (urls == null) {
            return;
        }
        for (Object url : urls) {
            // Null entries and anything not starting with "http" are skipped; https URLs pass the
            // same test.
            if (url != null && String.valueOf(url).startsWith("http")) {
                new KeyedRequest(String.valueOf(url), 0).execute();
            }
        }
    }

    public static String urlDecode(String url) {
        try {
            // Plus signs turn into spaces, e.g. "a%20b+c" becomes "a b c"; a malformed escape or a
            // null url throws, and the input is then returned unchanged.
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }
}
