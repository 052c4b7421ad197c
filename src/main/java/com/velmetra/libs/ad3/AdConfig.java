/*
 * Lazily created process singleton whose mutable public fields are read throughout the engine.
 * DeviceUtils2.initialize calls init, which stores the application context and screen density and,
 * on the first call, also registers the activity tracker and runs the deep-link report request.
 * sync then overwrites the switches from server JSON. serverAddress must be set before init, or no
 * config request is sent. Cache expiry, the video proxy and deep-link events are also handled
 * here.
 */
package com.velmetra.libs.ad3;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.velmetra.libs.adrequest.DeepLinkRecord;
import com.velmetra.libs.appstate.ActivityTracker;
import com.velmetra.libs.cache.UrlProcessor;
import com.velmetra.libs.proxy.ProxyServer;
import com.velmetra.libs.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Engine settings, one per process: context, screen metrics, app id, ad server address and the
 * switches the server's config (sync) sets.
 */
public final class AdConfig {
    /**
     * Created by getInstance under the class lock; reading the field directly may see null.
     */
    public static AdConfig instance;
    /** App id given at init. */
    public static String id;
    /** Timeout of the last loaded native ad. */
    public static long lastTimeoutMs;
    /** Oldest a queued banner ad may be, in ms. */
    public static final long MAX_AD_AGE = 30 * 60 * 1000L;

    public Context context;
    public DisplayMetrics metrics;
    /**
     * Both scales stay 1 until init sets them to the display density.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /** Ad server base address (scheme, host and port); set by the host. */
    public String serverAddress;
    /** Server config; null until init. */
    public JSONObject sdkConfig;
    public boolean ssl;
    public boolean ipv6;
    public boolean disabled;
    /** 1 delivers an ad of a batch as soon as it arrives. */
    public int loadMode;
    public boolean initReported;
    public Object initParam;
    /** How long (ms) a failed request may be retried; 0 = no retry. */
    public int retryInterval;
    public boolean muteVideo = true;
    public boolean cacheEnabled;
    public final HashMap cacheMap = new HashMap();
    public ArrayList reportKeys;
    public final ConcurrentHashMap pendingDeepLinks = new ConcurrentHashMap();
    public int startedActivities;
    public ProxyServer proxy;

    /**
     * synchronized, so concurrent first calls share one instance.
     */
    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public static AdConfig get() {
        return getInstance();
    }

    /** Called by DeviceUtils2.initialize: keeps the app context and id, then asks the server for its config. */
    public final void init(Context ctx, String appId) {
        // Runs only while no context is kept, so a repeated init call doesn't register another
        // lifecycle tracker.
        if (context == null && ctx.getApplicationContext() instanceof Application) {
            // Counts started activities and posts AppSelfForeground/AppBackground on the CallbackHub bus.
            ((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityTracker(1, this));
            // Hands the SDK the deep-link filter (AdSdkHelper mode 5).
            new ReportRequest(this, 0, 0).run();
        }
        // Replaces any context already kept, including one set by DeviceUtils2.setUp, with ctx's
        // application context.
        context = ctx.getApplicationContext();
        metrics = context.getResources().getDisplayMetrics();
        scaleX = metrics.density;
        scaleY = metrics.density;
        id = appId;
        // A config that sync has already applied is kept.
        if (sdkConfig == null) {
            sdkConfig = new JSONObject();
        }
        // The request URL is the address followed by /config?appId= and the app id.
        if (serverAddress != null) {
            new ConfigRequest(serverAddress + "/config?appId=" + appId).execute();
        }
    }

    public final boolean isDisabled() {
        return disabled;
    }

    /** Applies server config, from the config request or from an ad response. */
    public final void sync(Object syncData) {
        try {
            // Accepts a JSONObject or anything whose string form is JSON; a parse failure is
            // swallowed before any field changes.
            JSONObject json = syncData instanceof JSONObject ? (JSONObject) syncData : new JSONObject(String.valueOf(syncData));
            sdkConfig = json;
            // Each switch keeps its current value when its key is absent, e.g. {"loadMode":1}
            // changes only loadMode, though sdkConfig becomes that whole object.
            disabled = json.optBoolean("disabled", disabled);
            retryInterval = json.optInt("retryInterval", retryInterval);
            loadMode = json.optInt("loadMode", loadMode);
            ssl = json.optBoolean("ssl", ssl);
            cacheEnabled = json.optBoolean("cacheEnabled", cacheEnabled);
            muteVideo = json.optBoolean("muteVideo", muteVideo);
            // reportKeys is replaced only when the array is present.
            JSONArray keys = json.optJSONArray("reportKeys");
            if (keys != null) {
                reportKeys = AppUtils.toStringList(keys);
            }
        } catch (Exception ignored) {
        }
    }

    /** Drops cached entries of this key that have outlived their ttl. */
    public final void prepareCache(String key) {
        // A null key, a missing entry or a value that isn't a CacheEntry leaves the map alone.
        Object entry = key == null ? null : cacheMap.get(key);
        if (entry instanceof com.velmetra.libs.adrequest.CacheEntry) {
            com.velmetra.libs.adrequest.CacheEntry e = (com.velmetra.libs.adrequest.CacheEntry) entry;
            // An entry expires at exactly ttlMs: created at 1000 with a ttl of 500, it is removed
            // from 1500 on; a ttl of 0 removes it on any call.
            if (System.currentTimeMillis() - e.createdAt >= e.ttlMs) {
                cacheMap.remove(key);
            }
        }
    }

    /** A pending deep link was opened: reported as a DPOPEN event. */
    public final void onDeepLinkHandled(DeepLinkRecord record) {
        // The elapsed time is measured from the record's createdAt, and the report runs through
        // AppUtils.executeAsync.
        AppUtils.executeAsync(new EventReport("DPOPEN", record.adSlotId, record.adRequestId, record.deepLink, System.currentTimeMillis() - record.createdAt));
    }

    /** The local video cache proxy, started on first use. */
    public final synchronized ProxyServer getProxy() {
        // Returns null while no context is set; once created, the proxy is reused.
        if (proxy == null && context != null) {
            proxy = new ProxyServer(context);
        }
        return proxy;
    }

    /**
     * The proxy doubles as the UrlProcessor, so this can also be null before init.
     */
    public final UrlProcessor getTracker() {
        return getProxy();
    }
}
