// Stand-in for the Kuaishou ad SDK's KsLoadManager (outside code, not rebuilt): answers on the main
// looper with an ad for a positive pos id once the SDK has started, an error otherwise.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {
    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);

        void onRequestResult(int adNumber);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** Error code of a request that cannot be served (10020: SDK not started), 0 if it can. */
    private static int errorCode(KsScene scene) {
        return !KsAdSDK.started ? 10020 : scene == null || scene.posId <= 0 ? 40003 : 0;
    }

    private static String errorMsg(int code) {
        return code == 10020 ? "sdk not started" : "invalid posId";
    }

    /** An ad's eCPM is the last four digits of its pos id. */
    static int ecpmOf(KsScene scene) {
        // The Kuaishou SDK takes eCPM from the served ad; here pos id 1234567 gives 4567, and
        // 20000 gives 0.
        return (int) (scene.posId % 10000);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        KsAdSDK.post(() -> {
            int code = errorCode(scene);
            if (code != 0) {
                listener.onError(code, errorMsg(code));
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(ecpmOf(scene))));
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsAdSDK.post(() -> {
            int code = errorCode(scene);
            if (code != 0) {
                listener.onError(code, errorMsg(code));
                return;
            }
            List<KsRewardVideoAd> list = Collections.singletonList(new KsRewardVideoAd(scene.posId, ecpmOf(scene)));
            listener.onRewardVideoResult(list);
            listener.onRewardVideoAdLoad(list);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsAdSDK.post(() -> {
            int code = errorCode(scene);
            if (code != 0) {
                listener.onError(code, errorMsg(code));
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(ecpmOf(scene)));
        });
    }
}
