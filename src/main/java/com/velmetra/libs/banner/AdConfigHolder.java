package com.velmetra.libs.banner;

import com.velmetra.libs.adview.AdBaseController;
import com.velmetra.libs.adview.PendingSet;
import com.velmetra.libs.ad2.RewardDialogHandler;

public final class AdConfigHolder {

  /**
   * Shares AdBaseController's tag.
   */
  public static final String TAG = AdBaseController.TAG;
  public final PendingSet request;

  public AdConfigHolder(RewardDialogHandler rewardDialogHandler) {
    // The handler's delegate must be a PendingSet, or the cast throws.
    this.request = (PendingSet) rewardDialogHandler.delegate;
  }
}
