// Stand-in for the GDT ad SDK's RewardVideoAD (outside code, not rebuilt): loads for a numeric pos
// id once the SDK has started; showAD plays show, expose, click, reward, complete and close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            int code = GDTAdSdk.checkLoad(posId);
            if (code != 0) {
                listener.onError(AdError.ofLoad(code));
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public int getECPM() {
        return loaded ? GDTAdSdk.ecpmOf(posId) : -1;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        final Map<String, Object> reward = new HashMap<>();
        reward.put("posId", posId);
        // Unlike the GDT SDK, where click, reward and close wait on the user and the video, this
        // stub fires them all in one post.
        GDTAdSdk.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onADClick();
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
