// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (outside code, not rebuilt): loads for a
// numeric pos id once the SDK has started (receive, then render success); show plays open,
// exposure, video start, click, video complete and close, once; once destroyed it answers nothing.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            if (destroyed) {
                return;
            }
            int code = GDTAdSdk.checkLoad(posId);
            if (code != 0) {
                listener.onNoAD(AdError.ofLoad(code));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public int getECPM() {
        return loaded ? GDTAdSdk.ecpmOf(posId) : -1;
    }

    public void show() {
        if (!isValid()) {
            return;
        }
        shown = true;
        final UnifiedInterstitialMediaListener media = mediaListener;
        // Unlike the GDT SDK, where click and close wait for the user and the video callbacks
        // follow playback, this stub fires the whole sequence at once, in one post.
        GDTAdSdk.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (media != null) {
                media.onVideoStart();
            }
            listener.onADClicked();
            if (media != null) {
                media.onVideoComplete();
            }
            listener.onADClosed();
        });
    }
}
