/*
 * Loads express native ads for two ids (the second empty), each into its own FrameLayout added to
 * the activity. On a load success, an AdEventHandler over a NativeAdHolder renders into that frame
 * and the result is printed. The listener is reached through NativeAdLoadForwarder, which is given
 * the same WMNativeAd.
 */
package com.velmetra.example;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdRequest;
import com.velmetra.libs.ads.NativeAdLoadForwarder;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.holder.NativeAdHolder;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsNativeAdLoadListener;

/**
 * Native ads as the (not rebuilt) plugin runs them: load express ads for a placement, then the native holder
 * role renders the first into a FrameLayout (and once with an empty id).
 */
public final class NativeExample {
    public static void run(ExampleActivity activity) {
        for (String id : new String[]{"native-5001", ""}) {
            FrameLayout frame = new FrameLayout(activity);
            // Each id gets a fresh full-width frame, so the two runs never share children.
            activity.addContentView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            WMNativeAd nativeAd = new WMNativeAd(activity, new WMNativeAdRequest(id, "user-1", 3, null));
            // The handler is built before loadAd so that the success callback can render through
            // it.
            AdEventHandler holder = new AdEventHandler(8, frame, new NativeAdHolder(nativeAd), false);
            nativeAd.loadAd(new NativeAdLoadForwarder(new HJOnAdsNativeAdLoadListener() {
                @Override
                public void onFeedAdLoad(String placementId) {
                    // The printed count is the size of nativeAd's data list at the moment the load
                    // is reported.
                    ExampleApp.print("native[" + id + "] loaded " + placementId + ": " + nativeAd.getNativeADDataList().size() + " ads");
                    holder.onFeedAdLoad(placementId);
                    // The first child's text is read, so this line expects rendering to have added
                    // a TextView first.
                    ExampleApp.print("native[" + id + "] frame children " + frame.getChildCount() + ": "
                            + ((TextView) frame.getChildAt(0)).getText());
                }

                @Override
                public void onError(HJAdError error, String placementId) {
                    // The child count shows what the frame holds after a failed load.
                    ExampleApp.print("native[" + id + "] error " + error + " for '" + placementId + "', frame children " + frame.getChildCount());
                }
            }, nativeAd));
        }
    }
}
