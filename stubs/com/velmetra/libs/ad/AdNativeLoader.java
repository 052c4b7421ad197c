// Stand-in for the CSJ/GroMore SDK's ad loader (outside code, not rebuilt): loads an ad, or a list for feed
// and draw, for a slot with a code id, and answers an error otherwise. The load answer comes at once; a video
// is cached afterwards (its callback posted on the main looper). Feed and draw ads build their views from the
// context the loader was created with.
package com.velmetra.libs.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velmetra.libs.Q1.A;
import com.velmetra.libs.Q1.B;
import com.velmetra.libs.Q1.G;
import com.velmetra.libs.Q1.U;
import com.velmetra.libs.Q1.Y;
import com.velmetra.libs.Q1.c;

import java.util.ArrayList;
import java.util.List;

public class AdNativeLoader implements G {
    public static final int ERROR_NO_CODE_ID = 40006;
    public static final int MAX_ADS = 20;
    private final Context context;

    public AdNativeLoader(Context context) {
        this.context = context;
    }

    // False, after answering the error, when the slot has no code id.
    private static boolean hasCodeId(AdSlot slot, LoadErrorListener listener) {
        if (slot != null && !TextUtils.isEmpty(slot.slotCodeId())) {
            return true;
        }
        listener.onError(ERROR_NO_CODE_ID, "code id is empty, reason: " + ERROR_NO_CODE_ID);
        return false;
    }

    private static int count(AdSlot slot) {
        return Math.max(1, Math.min(MAX_ADS, slot.slotCount()));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (hasCodeId(slot, listener)) {
            RewardVideoAd ad = new RewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            });
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoLoadListener listener) {
        if (hasCodeId(slot, listener)) {
            FullScreenVideoAd ad = new FullScreenVideoAd(slot);
            listener.onFullScreenVideoAdLoad(ad);
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            });
        }
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        if (hasCodeId(slot, listener)) {
            listener.onDrawFeedAdLoad(drawFeedAds(slot));
        }
    }

    @Override
    public void loadDrawFeedAd(c slot, A listener) {
        if (hasCodeId(slot, listener)) {
            listener.onDrawFeedAdLoad(new ArrayList<U>(drawFeedAds(slot)));
        }
    }

    private List<DrawFeedAd> drawFeedAds(AdSlot slot) {
        List<DrawFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < count(slot); i++) {
            ads.add(new DrawFeedAd(context, slot, i));
        }
        return ads;
    }

    // A feed ad is rendered by the SDK (express) when the slot asks for an express width.
    @Override
    public void loadFeedAd(c slot, B listener) {
        if (hasCodeId(slot, listener)) {
            List<Y> ads = new ArrayList<>();
            for (int i = 0; i < count(slot); i++) {
                ads.add(new FeedAd(context, slot, i, slot.d > 0));
            }
            listener.onFeedAdLoad(ads);
        }
    }
}
