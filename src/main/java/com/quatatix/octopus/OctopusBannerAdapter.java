/*
 * Serves banner ads through one of two paths chosen in loadAd. If the server config names a
 * particular native template, a NativeRenderHelper is used. Otherwise a BannerAdLoader is used,
 * and its listener stores the loaded BannerAdView and forwards close, click and exposure events to
 * the host. getBannerView, getChannelObject and isReady check the native helper first, so
 * whichever path was loaded answers. Bid results are converted by
 * OctopusAdapterProxy.castBiddingInfo and passed to the loader's controller: updateState on a win,
 * reportTracking on a loss.
 */
package com.quatatix.octopus;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.OctopusAdController;
import com.velmetra.libs.banner.AdConfigHolder;
import com.velmetra.libs.banner.BannerAdListener;
import com.velmetra.libs.banner.BannerAdLoader;
import com.velmetra.libs.banner.BannerAdView;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.listener.BannerInteractionListener;
import com.velmetra.libs.ad3.AdParams;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomBannerAdapter;
import com.quatatix.vivatb.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OctopusBannerAdapter extends WMCustomBannerAdapter {

  /**
   * Created only on the non-native path. Its bannerAd controller supplies readiness, the request
   * id, the bid price and the bid notices.
   */
  private BannerAdLoader bannerAd;
  /**
   * Assigned only when onAdLoaded fires, so it stays null until a load succeeds.
   */
  private BannerAdView bannerAdView;
  private NativeRenderHelper nativeRenderHelper;

  @Override
  public void destroyAd() {
    // The controller's handler and reporter are stopped before the reference is dropped. Every
    // field is nulled, so a second destroyAd call does nothing.
    if (null != bannerAd) {
      OctopusAdController controller = bannerAd.bannerAd;
      if (controller != null) {
        controller.handler.stop();
        controller.reporter.stop();
      }
      bannerAd = null;
    }
    if (null != bannerAdView) {
      ((AdSession) bannerAdView).destroy();
      bannerAdView = null;
    }
    if (null != nativeRenderHelper) {
      nativeRenderHelper.destroy();
      nativeRenderHelper = null;
    }
  }

  @Override
  public View getBannerView() {
    if(nativeRenderHelper != null) {
      return nativeRenderHelper.getBannerView();
    }

    if (null != bannerAdView) {
      return ((AdSession) bannerAdView).bannerView;
    }
    return null;
  }

  @Override
  public Object getChannelObject() {
    if(nativeRenderHelper != null) {
      return nativeRenderHelper.getChannelObject();
    }
    return bannerAd;
  }

  @Override
  public Map<String, Object> getMediaExtraOption() {
    Map<String, Object> option = null;
    if (null != bannerAd) {
      option = new HashMap<>();
      AdParams requestConfig = bannerAd.bannerAd.request;
      // Uses the token when it is non-empty and falls back to extra. When bannerAd is null, on the
      // native path or before loadAd, the method returns null.
      option.put("request_id", !TextUtils.isEmpty(requestConfig.token) ? requestConfig.token : requestConfig.extra);
    }
    return option;
  }

  @Override
  public boolean isReady() {
    boolean isReady = false;
    try {
      if(nativeRenderHelper != null) {
        return nativeRenderHelper.isReady();
      }

      if (null != bannerAd) {
        OctopusAdController controller = bannerAd.bannerAd;
        // Ready only when the controller's closed flag is set and isFresh returns true. Any
        // throwable here is logged and reported as not ready.
        isReady = controller.closed && controller.isFresh();
      }
    } catch (Throwable e) {
      SigmobLog.e("OctopusBannerAdapterGDT isReady error", e);
      return false;
    }
    return isReady;
  }

  @Override
  public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
    try {
      String placementID = (String) serverExtra.get("placementId");
      SigmobLog.i("---loadAd: localExtra " + placementID + localExtra + "  serverExtra: " + serverExtra);

      // Calling equals on the constant means a missing nativeTemplateId falls through to the
      // loader path.
      if("7002001".equals(serverExtra.get("nativeTemplateId"))) {
        nativeRenderHelper = new NativeRenderHelper(3);
        nativeRenderHelper.load(context, this, localExtra, serverExtra);
      } else {
        bannerAd = new BannerAdLoader(context, placementID, new BannerAdListener() {

          @Override
          public void onAdLoaded(BannerAdView bannerView) {
            bannerAdView = bannerView;
            ((AdSession) bannerAdView).setListener(new BannerInteractionListener() {

              @Override
              public void onAdRenderFailed(int code) {
              }

              @Override
              public void onAdClose() {
                callBannerAdClosed();
              }

              @Override
              public void onAdClick() {
                callBannerAdClick();
              }

              @Override
              public void onADExposed() {
                callBannerAdShow();
              }
            });

            // The price is reported only when the bidding type is 1, and before callLoadSuccess,
            // so the host has it when it learns of the load. A null controller reports "0". The
            // bannerAd check covers a callback that arrives before the constructor returns and the
            // field is set.
            if (null != bannerAd && getBiddingType() == 1) {
              OctopusAdController controller = bannerAd.bannerAd;
              callLoadBiddingSuccess(new BidPrice(String.valueOf(controller == null ? 0 : controller.price)));
            }
            callLoadSuccess();
          }

          @Override
          public void onAdFailed(int code) {
            // The SDK's error code is passed on with an empty message.
            callLoadFail(new WMAdapterError(code, ""));
          }
        });
        // openInBrowser is set explicitly on every load. Any value other than "1", including a
        // missing one, gives false.
        if ("1".equals(serverExtra.get("openAdInBrowser"))) {
          bannerAd.bannerAd.request.openInBrowser = true;
        } else {
          bannerAd.bannerAd.request.openInBrowser = false;
        }

        RewardDialogHandler dialogHandler = new RewardDialogHandler(2);
        AdConfigHolder configHolder = new AdConfigHolder(dialogHandler);
        // Called only after the loader and its listener exist, so the load callbacks have a
        // target.
        bannerAd.bannerAd.show(configHolder.request);
      }
    } catch (
            Throwable e) {
      SigmobLog.i(getClass().getSimpleName() + " catch throwable " + e);
      callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
    }
  }

  @Override
  public void notifyBiddingResult(boolean isWin, String winEcpm, Map<String, Object> bidExtraInfo) {
    try {
      if (bannerAd != null) {
        // First converts the host's bid info to the outgoing form. Then it tries a
        // channel-specific version, and castBiddingInfo falls back to the generic map when that
        // version is null.
        Map<String, String> bidExtraInfo2WinLoss = WMBidUtil.getBidInfoToOut(isWin, bidExtraInfo);
        SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + bidExtraInfo + ":" + bidExtraInfo2WinLoss);
        Map<String, String> winLossNoticeInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidExtraInfo, bidExtraInfo2WinLoss);
        SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----2:" + winLossNoticeInfo);
        Map<String, Object> castInfo = (null != winLossNoticeInfo) ? OctopusAdapterProxy.castBiddingInfo(isWin, winLossNoticeInfo) : OctopusAdapterProxy.castBiddingInfo(isWin, bidExtraInfo2WinLoss);
        SigmobLog.i("OctopusBannerAdapter notifyBiddingResult-----3:" + castInfo);
        if (isWin) {
          // A win with no bidEcpm updates nothing. Otherwise the parsed price goes to updateState.
          Object winEcpmStr = castInfo.get("bidEcpm");
          if (null != winEcpmStr) {
            SigmobLog.i(getClass().getSimpleName() + " ---notifyBiddingResult:" + winEcpmStr);
            int winPrice = WMBidUtil.parseInt(winEcpmStr);
            OctopusAdController controller = bannerAd.bannerAd;
            if (controller != null) {
              controller.updateState(winPrice);
            }
          }
        } else {
          // String.valueOf turns a missing auctionPrice into "null" before it is parsed.
          int auctionPrice = WMBidUtil.parseInt(String.valueOf(castInfo.get("auctionPrice")));
          OctopusAdController controller = bannerAd.bannerAd;
          if (controller != null) {
            controller.reportTracking(auctionPrice);
          }
        }
      }
    } catch (Exception e) {
      // Failures are only printed, so a bid-notice error never reaches the host.
      e.printStackTrace();
    }

  }
}
