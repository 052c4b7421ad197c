// Stand-in for the CSJ/GroMore SDK's reward video interaction listener (outside code, not rebuilt).
package com.velmetra.libs.ad;

import android.os.Bundle;

public interface RewardInteractionListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);
}
