/*
 * Loads and shows interstitial ads through one delegate picked in loadAd. If isNativeRender
 * accepts the server config, a NativeRenderHelper is used. Otherwise getInterstitialAdType picks
 * the delegate: a full-screen video delegate for 1, OctopusInterstitialAdapter2 for 0 or 2.
 * isReady, getChannelObject, showAd and destroyAd check the native helper before the delegate. Bid
 * results go through OctopusAdapterProxy.castBiddingInfo and then to the delegate's win or loss
 * notice.
 */
package com.quatatix.octopus;

import android.app.Activity;
import android.content.Context;

import com.velmetra.libs.errors.ErrorFormatter;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 插屏广告
 */
public class OctopusInterstitialAdapter extends WMCustomInterstitialAdapter {
  /**
   * Stays null on the native path or for an unknown adType. In that case isReady returns false and
   * showAd reports a play error.
   */
  private InterstitialAdDelegate adDelegate;
  private NativeRenderHelper nativeRenderHelper;
  private String logTag = getClass().getSimpleName();

  @Override
  public void destroyAd() {
    if (adDelegate != null) {
      adDelegate.destroy();
      adDelegate = null;
    }
    if (nativeRenderHelper != null) {
      nativeRenderHelper.destroy();
      nativeRenderHelper = null;
    }
  }

  @Override
  public Object getChannelObject() {
    if(nativeRenderHelper != null) {
      return nativeRenderHelper.getChannelObject();
    }
    if(adDelegate != null) return adDelegate.getAd();
    // Falls back to the superclass's channel object when neither path has created anything.
    return super.getChannelObject();
  }

  @Override
  public Map<String, Object> getMediaExtraOption() {
    // Interstitials expose no request id to the host.
    return null;
  }

  @Override
  public boolean isReady() {
    try {
      if(nativeRenderHelper != null) {
        return nativeRenderHelper.isReady();
      }

      if (null != adDelegate){
        return adDelegate.isReady();
      }
    } catch (Throwable e) {
      SigmobLog.e("ks isReady fail:", e);
    }
    // Reached when nothing has loaded or a readiness check threw.
    return false;
  }

  @Override
  public void loadAd(Context context, Map<String, Object> localExtra, Map<String, Object> serverExtra) {
    try {
      int adType = getInterstitialAdType();
      SigmobLog.i(logTag + "---loadAd: localExtra " + localExtra + "  " + adType + " " + serverExtra);
      // The native path is checked first, so adType is only consulted when native rendering does
      // not apply.
      if(isNativeRender(serverExtra)) {
        nativeRenderHelper = new NativeRenderHelper(2);
        nativeRenderHelper.load(context, this, localExtra, serverExtra);
      } else {
        if (adType == 1) {
          adDelegate = new OctopusFullScreenVideoAdapter();
          adDelegate.load(context, this, serverExtra);
        } else if (adType == 0 || adType == 2) {
          adDelegate = new OctopusInterstitialAdapter2();
          adDelegate.load(context, this, serverExtra);
        } else {
          // Any other adType fails the load at once, without creating a delegate.
          callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "can not get ks adType"));
        }
      }
    } catch (Throwable e) {
      SigmobLog.e("ks loadAd fail:", e);
      callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), ErrorFormatter.format(e, new StringBuilder("catch TT loadAd error "))));
    }
  }

  @Override
  public void showAd(Activity activity, HashMap<String, String> ttConfig, Map<String, Object> options) {
    try {
      if(nativeRenderHelper != null) {
        // Unlike the delegate path, this calls the helper without checking readiness first.
        nativeRenderHelper.showAd(activity, null, ttConfig, options);
      } else {
        if (null != adDelegate && adDelegate.isReady()) {
          adDelegate.show(activity);
        } else {
          // Calling showAd before a successful load reports a play error instead of throwing. The
          // message says to show the ad only after it has loaded.
          callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示！"));
        }
      }
    } catch (Throwable e) {
      callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), ErrorFormatter.format(e, new StringBuilder("catch ks presentVideoAd error "))));
    }
  }

  @Override
  public void notifyBiddingResult(boolean isWin, String winEcpm, Map<String, Object> bidExtraInfo) {
    try {
      // Only the delegate is checked, so no bid notices are sent on the native path.
      if (adDelegate != null) {
        Map<String, String> bidExtraInfo2WinLoss = WMBidUtil.getBidInfoToOut(isWin, bidExtraInfo);
        SigmobLog.i(logTag + " notifyBiddingResult-----1:" + getChannelId() + ":" + isWin + ":" + bidExtraInfo + ":" + bidExtraInfo2WinLoss);
        Map<String, String> winLossNoticeInfo = WMBidUtil.getBidInfoWithChannel(getChannelId(), isWin, bidExtraInfo, bidExtraInfo2WinLoss);
        SigmobLog.i(logTag + " notifyBiddingResult-----2:" + winLossNoticeInfo);
        Map<String, Object> castInfo = (null != winLossNoticeInfo) ? OctopusAdapterProxy.castBiddingInfo(isWin, winLossNoticeInfo) : OctopusAdapterProxy.castBiddingInfo(isWin, bidExtraInfo2WinLoss);
        SigmobLog.i(logTag + " notifyBiddingResult-----3:" + castInfo);
        if (isWin) {
          Object winEcpmStr = castInfo.get("bidEcpm");
          if (null != winEcpmStr) {
            SigmobLog.i(logTag + " ---notifyBiddingResult: Win" + winEcpmStr);
            // A win without a bidEcpm sends no notice. Otherwise the parsed price goes to the
            // delegate.
            sendWinNotice(WMBidUtil.parseInt(winEcpmStr));
          }
        } else {
          // Losses use the fixed reason "1002" and the winner name "OTHER" with the parsed auction
          // price.
          sendLossNotice(WMBidUtil.parseInt(String.valueOf(castInfo.get("auctionPrice"))), "1002", "OTHER");
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void sendLossNotice(int price, String reason, String winnerName) {
    if (adDelegate != null) {
      adDelegate.sendLossNotice(price);
    }
  }

  public void sendWinNotice(int price) {
    if (adDelegate != null) {
      adDelegate.sendWinNotice(price);
    }
  }

  public void setAdapter(OctopusInterstitialAdapter adapter) {
  }
}
