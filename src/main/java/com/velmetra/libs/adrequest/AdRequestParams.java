/*
 * Plain settings bag for one ad request: slot and space IDs, an ImageCache, templates, an
 * OaidFetcher, a TypedText mode, link texts, about a dozen boolean switches and several integer
 * sizes, counts and limits. No field has an initializer, so unset strings and objects stay null,
 * booleans false and ints 0 until a setter runs. Every setter assigns its argument directly with
 * no range or null check. Fields are also public, so direct writes and setter calls have the same
 * effect and may be mixed freely.
 */
package com.velmetra.libs.adrequest;

import com.velmetra.libs.imageloader.ImageCache;

import java.util.ArrayList;

public final class AdRequestParams {
    public String spaceId;
    public String slotId;
    /**
     * Typed as ImageCache even though the field and its setter use the listener name.
     */
    public ImageCache listener;
    /**
     * Raw list with no element type, held by reference, so later changes the caller makes to the
     * same list show through here.
     */
    public ArrayList templates;
    public OaidFetcher fetcher;
    /**
     * With a TypedText built with mode 1 both texts start as empty strings; any other mode leaves
     * them null until set.
     */
    public TypedText mode;
    public String title;
    public String url;
    public String deeplink;
    public String extraInfo;
    public boolean clickable;
    public boolean skipAd;
    public boolean loaded;
    public boolean enabled;
    public boolean verbose;
    public boolean debug;
    public boolean cached;
    public boolean showSkip;
    public boolean preloadEnabled;
    public boolean flag;
    public boolean muted;
    public boolean visible;
    public boolean expired;
    public boolean playing;
    public boolean landscape;
    public boolean vertical;
    /**
     * Stored as given; no check ties this integer to any set of allowed values.
     */
    public int sortType;
    public int adCount;
    public int width;
    public int height;
    /**
     * No relation to adCount is enforced: adCount may exceed maxCount, and both may be zero or
     * negative.
     */
    public int maxCount;
    public int adType;
    /**
     * Kept as a bare int with no unit attached here, and zero is stored like any other value.
     */
    public int timeout;
    public int retryCount;
    public int position;
    /**
     * Together with position, this is only stored; nothing here keeps start within any range.
     */
    public int start;

    public final void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final void setListener(ImageCache listener) {
        this.listener = listener;
    }

    public final void setTemplates(ArrayList templates) {
        this.templates = templates;
    }

    public final void setFetcher(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public final void setMode(TypedText mode) {
        this.mode = mode;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public final void setSkipAd(boolean skipAd) {
        this.skipAd = skipAd;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final void setCached(boolean cached) {
        this.cached = cached;
    }

    public final void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public final void setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setExpired(boolean expired) {
        this.expired = expired;
    }

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public final void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public final void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public final void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setStart(int start) {
        this.start = start;
    }
}
