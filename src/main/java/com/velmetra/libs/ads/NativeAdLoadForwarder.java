/*
 * Adapts a WindMill native-ad load listener to the HJ listener given in the constructor. An error
 * becomes an HJAdError with code "9902" and the SDK's message, and the second argument is passed
 * on unchanged. A successful feed load is forwarded, then the native ad's load-fail messages are
 * printed to standard output.
 */
package com.velmetra.libs.ads;

import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMNativeAd;

public final class NativeAdLoadForwarder implements WMNativeAd.NativeAdLoadListener {
    public final HJOnAdsNativeAdLoadListener listener;
    public final WMNativeAd nativeAd;

    public NativeAdLoadForwarder(HJOnAdsNativeAdLoadListener listener, WMNativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    @Override // com.quatatix.vivatb.natives.WMNativeAd.NativeAdLoadListener
    public final void onError(WindMillError windMillError, String s) {
        listener.onError(HJAdError.parseErr("9902", windMillError.getMessage()), s);
    }

    @Override // com.quatatix.vivatb.natives.WMNativeAd.NativeAdLoadListener
    public final void onFeedAdLoad(String s) {
        listener.onFeedAdLoad(s);

        String failMessage = this.nativeAd.getLoadFailMessages();

        System.out.println("HJ######TAG" + "===" + failMessage);
    }
}
