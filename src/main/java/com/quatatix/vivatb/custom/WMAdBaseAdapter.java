/*
 * Abstract base for custom ad-network adapters. It keeps the current AdStrategy, request, proxy
 * and connector, and drives two entry paths. loadBidding builds request options and fetches a
 * bidding token from the proxy or the adapter, depending on the proxy's init status. loadInnerAd
 * either calls the subclass's loadCustomAd once the network is initialized or defers it through an
 * init listener. The load-state flags at the end of the class are cleared by resetLoadState on
 * bidding, on a real load, on show and on destroy. initWithAdConnector must run first; without a
 * proxy, bidding and loading do nothing.
 */
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdNativeConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.models.BidInfo;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.models.ChannelConfig;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.point.PointEntityWind;
import com.quatatix.vivatb.splash.IWMSplashEyeAd;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.strategy.BiddingStrategy;
import com.quatatix.vivatb.strategy.ChannelConfigManager;
import com.quatatix.vivatb.strategy.StrategyManager;
import com.quatatix.vivatb.utils.AdapterLifecycleHelper;
import com.quatatix.vivatb.utils.ChannelUtils;
import com.quatatix.vivatb.utils.PointTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class WMAdBaseAdapter implements AdapterLifecycleHelper.LifecycleListener {

    private static final String logTag = "WMAdBaseAdapter";

    /**
     * Set only by initializeSdk; used as the fallback whenever a load or bidding call passes a
     * null context.
     */
    private Context context;
    /**
     * Replaced by loadBidding, loadInnerAd, initializeSdk, updateAdStrategy and showInnerAd.
     * getBanPkgNames, getCurrency, getBidFloorCurrency, getBidFloor and getSaasOptions read it
     * directly, so they need a strategy to have been set first.
     */
    AdStrategy adStrategy;
    WindMillAdRequest adRequest;
    /**
     * Supplies the network init status that every load and bid path branches on. isInitSuccess
     * treats 0 as initialized and isInitializing treats 2 as in progress; initializeSdk starts
     * init only for -1 or 1.
     */
    private WMCustomAdapterProxy adapterProxy;
    /**
     * Receives all failure and success reports. destroy sets it to null, so later callbacks from
     * pending listeners report nothing.
     */
    private WMAdBaseConnector connector;
    /**
     * Lazy cache filled by getExtraOption from getMediaExtraOption. It is cleared at the start of
     * each loadBidding and loadInnerAd, so each load sees fresh media options.
     */
    private Map<String, Object> extraOption;
    /**
     * The base setAdapterServerExtra stores the strategy's own server-extra map here. Later puts
     * into the strategy's server extras are therefore visible through getServerExtra.
     */
    Map<String, Object> serverExtra;

    /**
     * The strategy argument is not read; the result is whatever the subclass's isReady() returns.
     */
    public final boolean isReady(AdStrategy adStrategy) {

        return isReady();

    }

    public WMAdBaseAdapter() {
    }

    /**
     * Reports the public isGdtLoadSuc flag. showInnerAd clears it before each show, and this class
     * never sets it to true itself.
     */
    public boolean isSucWithoutLoad() {
        return isGdtLoadSuc;
    }

    public boolean isGdtLoadSuc = false;


    public List<String> getBanPkgNames() {
        return adStrategy.getBanPkgList();
    }

    /**
     * Returns an empty string until a request has been stored by loadBidding or loadInnerAd.
     */
    public String getTobidId() {
        if (null != adRequest) {
            return adRequest.getPlacementId();
        }
        return "";
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either falls back to BidPrice.CNY.
     */
    public String getCurrency() {
        String currency = adStrategy.getCurrency();
        if (TextUtils.isEmpty(currency)) {
            currency = BidPrice.CNY;
        }
        return currency;
    }


    /**
     * Same fallback rule as getCurrency, applied to the floor currency.
     */
    public String getBidFloorCurrency() {
        String bidFloorCurrency = adStrategy.getBidFloorCurrency();
        if (TextUtils.isEmpty(bidFloorCurrency)) {
            bidFloorCurrency = BidPrice.CNY;
        }
        return bidFloorCurrency;
    }
    /**
     * Fixed value of 3000 in the base class; subclasses may override it since the method is not
     * final.
     */
    public int getBidTimeout(){
        return 3000;
    }
    public int getBidFloor() {
        return adStrategy.getBidFloor();
    }

    /**
     * Returns an empty string when no strategy is set. setGroEcpm below is a silent no-op in that
     * case.
     */
    public String getGroEcpm() {
        if (adStrategy != null) {
            return adStrategy.getGroEcpm();
        }

        return "";
    }

    public void setGroEcpm(String groEcpm) {
        if (adStrategy != null) {
            WMLogUtil.i("-----GroEcpm: set " + groEcpm);
            adStrategy.setGroEcpm(groEcpm);
        }
    }


    public abstract boolean isReady();

    /**
     * Requires both the package-set loadSuccess flag and the subclass's own readiness.
     * resetLoadState clears the flag, so this is false again right after a new load starts, a
     * show, or destroy.
     */
    public final boolean isLoadSuccess() {
        return loadSuccess && isReady();
    }
    /**
     * Tracks nothing and only logs an error when the request or strategy is missing or the
     * category is empty. The lambda changes only PointEntityWind instances. It sets ac_type when
     * non-empty, always stamps the request's load id, and merges any extra options into the
     * entity's options.
     */
    public void track(final String acType,String category,Map<String,String>options){
        if(adRequest != null && adStrategy!= null){
            if(!TextUtils.isEmpty(category)){
                PointTracker.track(category, adRequest, adStrategy, null, pointEntity -> {
                    if(pointEntity instanceof PointEntityWind){
                        PointEntityWind pe = (PointEntityWind)pointEntity;
                        if(!TextUtils.isEmpty(acType)){
                            pe.setAc_type(acType);
                        }
                        pe.setLoad_id(adRequest.getLoadId());
                        if(options!= null)
                        pe.getOptions().putAll(options);
                    }

                });
            }else {
                SigmobLog.e(logTag +" track: category is empty, cannot track point entity");
            }
        } else {
            SigmobLog.e(logTag + " track: adRequest or adStrategy is null, cannot track point entity");
        }

    }
    /**
     * Removes the init listeners this adapter registered under itself, so a pending init
     * completion cannot start a load or bid on a destroyed adapter. It then drops the connector,
     * clears load flags, and lets the subclass release its ad.
     */
    public final void destroy() {
        //注销初始化监听
        if (this.adapterProxy != null) {
            this.adapterProxy.removeInitListener(this);
        }
        this.connector = null;
        resetLoadState();
        destroyAd();
    }

    public abstract void destroyAd();

    /**
     * instanceof is already false for null, so this returns null both when there is no connector
     * and when it is of another type. getAdConnector follows the same rule.
     */
    public final WMAdNativeConnector getNativeConnector() {
        if (this.connector != null && this.connector instanceof WMAdNativeConnector) {
            return (WMAdNativeConnector) this.connector;
        }
        return null;
    }

    public final WMAdConnector getAdConnector() {
        if (this.connector != null && this.connector instanceof WMAdConnector) {
            return (WMAdConnector) this.connector;
        }
        return null;
    }
    /**
     * GDT 无广告回调
     */
    public void gdtNoadNotify(String message, HashMap<String, Object> impression) {
    }

    public Context getContext() {
        return this.context;
    }

    public View getBannerView() {
        return null;
    }

    public IWMSplashEyeAd getSplashEyeAd() {
        return null;
    }


    public List<WMNativeAdData> getNativeAdDataList() {
        return null;
    }

    /**
     * Defaults to 1 when no strategy is set; getFillType below defaults to 0 in the same case.
     */
    public final int getRewardType() {
        if (adStrategy != null) {
            return adStrategy.getRewardType();
        } else {
            return 1;
        }
    }

    public final int getFillType() {
        if (adStrategy != null) {
            return adStrategy.getFillType();
        } else {
            return 0;
        }
    }

    /**
     * Empty string when there is no strategy or no header-bidding response; getHbResponseBytes
     * returns null instead.
     */
    public final String getHbResponseStr() {
        if (adStrategy != null && adStrategy.getHbResponse() != null) {
            return adStrategy.getHbResponse().getText();
        } else {
            return "";
        }
    }

    public final byte[] getHbResponseBytes() {
        if (adStrategy != null && adStrategy.getHbResponse() != null) {
            return adStrategy.getHbResponse().getBytes();
        } else {
            return null;
        }
    }

    /**
     * Only the key's presence counts; its value is not inspected, so a map holding
     * "nativeRenderType" with any value returns true.
     */
    public boolean isNativeRender(Map serverExtras) {
        return serverExtras != null && serverExtras.containsKey("nativeRenderType");
    }


    public Map<String, Object> getRewardExtraOption() {
        return null;
    }

    public Map<String, Object> getNetworkOption() {
        return null;
    }

    /**
     * 此方法用作媒体设置透传参数
     *
     * @return 获取媒体扩展数据
     */
    public Map<String, Object> getMediaExtraOption() {
        return null;
    }

    /**
     * Fetches media options once per load and caches them. If getMediaExtraOption returns null, it
     * is asked again on the next call. An exception is logged and the current cache, which may be
     * null, is returned.
     */
    public final Map<String, Object> getExtraOption() {
        try {
            if (this.extraOption == null) {
                this.extraOption = getMediaExtraOption();
            }
        } catch (Exception e) {
            WMLogUtil.e("getExtraOption:" + e.getMessage());
        }
        return this.extraOption;
    }
    public String getS2sResultUrl(boolean isSuc, String price, HashMap<String, String> bidOption) {
        return "";
    }
    /**
     * Logs every field and forwards the values to the strategy; does nothing when no strategy is
     * set.
     */
    public void setGroC2sPriceInfo(double groHighestPrice, String groVersion, String pluginVersion, String priceSource, String adRootObjectClasspath, String groPkgName) {
        if (adStrategy != null) {
            StringBuilder sb = new StringBuilder("-----setGroC2sPriceInfo: set placementId = ");
            sb.append(adStrategy.getPlacementId());
            sb.append(" highestPrice = ");
            sb.append(groHighestPrice);
            sb.append(" groVersion = ");
            sb.append(groVersion);
            sb.append(" pluginVersion = ");
            sb.append(pluginVersion);
            sb.append(" priceSource = ");
            sb.append(priceSource);
            sb.append(" adRootObjectClasspath = ");
            sb.append(adRootObjectClasspath);
            sb.append(" groPkgName = ");
            sb.append(groPkgName);
            WMLogUtil.i(sb.toString());
            adStrategy.setC2sPriceInfo(groHighestPrice, groVersion, pluginVersion, priceSource, adRootObjectClasspath, groPkgName);
        }
    }
    public Object getChannelObject() {
        return null;

    }

    /**
     * 客户端竞价的bid
     */
    public final void loadBidding(final AdInfo adInfo, Context context, final WindMillAdRequest windMillAdRequest, final AdStrategy adStrategy, BiddingStrategy.BiddingCallback callback) {
        // The request and strategy are stored and old state is torn down before the null check
        // below. A bid call with a null strategy therefore still clears flags and calls destroyAd.
        this.adStrategy = adStrategy;
        this.adRequest = windMillAdRequest;
        this.extraOption = null;
        resetLoadState();
        destroyAd();
        // Returns without invoking the callback, so the caller gets neither success nor failure
        // when no proxy or strategy is present.
        if (adapterProxy == null || adStrategy == null)
            return;
        WMLogUtil.i("------loadBidding:  context: " + context + " channel id:" + adStrategy.getChannelId());
        // The request's own options map is modified in place, and the same map is later handed to
        // the token request. A null map skips the user id and makes putAdTypeOption write nothing.
        Map<String, Object> options = windMillAdRequest.getOptions();
        if (options != null) {
            if (ChannelUtils.needsUserId(adStrategy.getChannelId())|| 13 ==adStrategy.getChannelId()) {
                options.put("TB_UserId", getUserId());
            }
        }
        // Any exception thrown while dispatching is reported to the connector with an "init fail:"
        // prefix. The bidding callback is not told in that case.
        try {

            // putTrackingIds reads the adStrategy field (set above) and swallows any exception it
            // meets.
            putTrackingIds();


            WMLogUtil.i("------getAdType:  adtype: " + adStrategy.getAdType() + " subType:" + adStrategy.getSubType());
            // Adds the channel-13 "adtype" option before the token is requested, so the token call
            // sees it.
            putAdTypeOption(windMillAdRequest, adStrategy, options);
            dispatchBidding(adInfo, context,adStrategy, callback, options);
        } catch (Exception error) {
            WMLogUtil.e(error.getMessage());
            if (connector != null) {
                connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "init fail:" + error.getMessage()));
            }

        }
    }
    /**
     * Copies ids into the strategy's server extras only for channels ChannelUtils marks as
     * tracking-capable. strategyId is skipped when empty, and experimentId is stored as a string.
     * Any exception, including one from a missing request, is swallowed so the load continues
     * without the ids. It runs in loadBidding and again in loadAdOnce.
     */
    private void putTrackingIds() {
        try {
            if (ChannelUtils.supportsTracking(adStrategy.getChannelId())) {
                if (!TextUtils.isEmpty(adStrategy.getStrategyId())) {
                    adStrategy.getServerExtra().put("strategyId", adStrategy.getStrategyId());
                }
                adStrategy.getServerExtra().put("experimentId", adStrategy.getExperimentId() + "");
                adStrategy.getServerExtra().put("tobidId", this.adRequest.getPlacementId());
                adStrategy.getServerExtra().put("loadId", this.adRequest.getLoadId());
                adStrategy.getServerExtra().put("noAdUrl", adStrategy.noAdUrl);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears every per-load flag. Called on bidding, real loads, show and destroy so stale results
     * never carry over.
     */
    private void resetLoadState() {
        readyTime = 0;
        bidLoadPending = false;
        loadSuccess = false;
        bidLoadFailed = false;
    }

    /**
     * Only channel 13 gets an "adtype" option. Source type 1 always yields 5. Otherwise the first
     * matching rule wins and 7 is the default. Request type 2 is checked first, so request 2 with
     * strategy subtype 4 gives 3. Request type 5 with slot "2" gives 9, slot "1" gives 5, and slot
     * "3" stays 7.
     */
    private static void putAdTypeOption(WindMillAdRequest adRequest, AdStrategy adStrategy, Map<String, Object> options) {
        if (adStrategy.getChannelId() == 13) {
            int qmAdType = 7;
            if (adStrategy.getSourceType() != 1) {
                if (adRequest.getAdType() == 2 || (adStrategy.getAdType() == 1 && adStrategy.getSubType() == 2)) {
                    qmAdType = 3;
                } else if (adRequest.getAdType() == 4 || (adStrategy.getAdType() == 1 && adStrategy.getSubType() == 4)) {
                    qmAdType = 8;
                } else if (adRequest.getAdType() == 7) {
                    qmAdType = 1;
                } else if (adRequest.getAdType() == 5 && "2".equals(adStrategy.getSlotType())) {
                    qmAdType = 9;
                } else if (adRequest.getAdType() == 5 && "1".equals(adStrategy.getSlotType())) {
                    qmAdType = 5;
                }
            } else {
                qmAdType = 5;
            }
            if (options != null) {
                options.put("adtype", qmAdType);
            }
        }
    }

    /**
     * Base returns null, which bidByInitStatus turns into onBiddingFail with code 3. Channels
     * using that path must override this to bid.
     */
    public Map<String, String> getBiddingToken(Context context, Map<String, Object> options, Map<String, Object> adstrategy) {
        return null;
    }

    /**
     * 加载广告；适配器初始化中时等待初始化完成后再加载
     */
    public final void loadInnerAd(Context context, final ViewGroup viewGroup, WindMillAdRequest windMillAdRequest, AdStrategy adStrategy, final boolean isWarm) {
        // Unlike loadBidding, load flags are not reset here; loadAdOnce decides whether to reset.
        // The strategy must be non-null because it is dereferenced on the next lines.
        this.adStrategy = adStrategy;
        this.adRequest = windMillAdRequest;
        this.extraOption = null;
        WMLogUtil.i("------loadInnerAd:  context: " + context + " channel id:" + adStrategy.getChannelId());
        // With bid mode 1, the floor is exposed to the subclass through server extras before
        // loading.
        if (adStrategy.getBidMode() == 1) {
            adStrategy.getServerExtra().put("bidFloor", adStrategy.getBidFloor());
        }
        Map<String, String> strategyExtras = adStrategy.getStrategyExtras();
        // Strategy extras overwrite any server-extra entries with the same key.
        if (null != strategyExtras && !strategyExtras.isEmpty()) {
            adStrategy.getServerExtra().putAll(strategyExtras);
        }
        try {
            if (adapterProxy != null) {
                // Done before the init check, so getServerExtra is populated even when loading is
                // deferred.
                setAdapterServerExtra(adStrategy.getServerExtra());
                final int initStatus = adapterProxy.getInitStatus();
                final boolean isLoadToOut = windMillAdRequest.isLoadToOut;
                SigmobLog.i("---loadInnerAd:initStatus " + initStatus + ":isLoadToOut " + isLoadToOut + " " + Thread.currentThread() + "----hashcode: " + adStrategy.hashCode());
                // Status 0 loads at once and 2 waits for init; any other status fails. With
                // isLoadToOut set, nothing is loaded and nothing is reported on the 0 or 2 paths.
                if (initStatus == 0) {
                    if (!isLoadToOut) {
                        loadAdOnce(context != null ? context : getContext(), viewGroup, windMillAdRequest, isWarm);
                    }
                } else if (initStatus == 2) {
                    // The listener captures this call's arguments, so the deferred load uses them
                    // even if another load has replaced the request meanwhile. Init failure is
                    // reported with the proxy's own error code.
                    adapterProxy.addInitListener(this, new WMCustomAdapterProxy.InitListener() {
                        @Override
                        public void onInitSuccess() {
                            if (!isLoadToOut) {
                                WMAdBaseAdapter.this.loadAdOnce(context != null ? context : getContext(), viewGroup, windMillAdRequest, isWarm);
                            }
                        }

                        @Override
                        public void onInitFail(int code, String msg) {
                            if (connector != null) {
                                connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(code, "init fail:" + msg));
                            }
                        }
                    });

                } else {
                    // Reached for statuses such as -1 or 1, where the network was never
                    // initialized; the status is included in the message.
                    if (connector != null) {
                        connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "init fail:initStatus " + initStatus));
                    }

                }
            }
        } catch (Exception e) {
            WMLogUtil.e(e.getMessage());
            if (connector != null) {
                connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "load fail:" + e.getMessage()));
            }
        }
    }

    /**
     * 初始化，此方法子类不可覆写
     */
    public final void initWithAdConnector(WMCustomAdapterProxy adapterProxy, WMAdBaseConnector adConnector) {
        // Must run before loadBidding or loadInnerAd; both do nothing further without the proxy
        // set here.
        this.adapterProxy = adapterProxy;
        this.connector = adConnector;
    }

    /**
     * -1 signals that no strategy has been stored yet.
     */
    public int getChannelId() {
        if (null != adStrategy) {
            return adStrategy.getChannelId();
        }
        return -1;
    }

    /**
     * Without a proxy, the version getters return "", 0 and "-1" respectively.
     */
    public final String getChannelSdkVersion() {
        if (adapterProxy != null) {
            return this.adapterProxy.getNetworkSdkVersion();
        }
        return "";
    }

    public final int getAdapterVersion() {
        if (adapterProxy != null) {
            return this.adapterProxy.getAdapterSdkVersion();
        }
        return 0;
    }

    public final String getAdapterPluginVersion() {
        if (adapterProxy != null) {
            return this.adapterProxy.getAdapterPluginVersion();
        }
        return "-1";
    }

    /**
     * This class only ever resets readyTime to 0.
     */
    public final long getAdapterReadyTime() {
        return this.readyTime;
    }


    public final String getUserId() {
        if (adRequest != null) {
            return adRequest.getUserId();
        }
        return "";
    }

    public final String getLoadId() {
        if (adRequest != null) {
            return adRequest.getLoadId();
        }
        return "";
    }

    public Map<String, String> getSaasChannelInfo() {
        return null;
    }

    /**
     * Needs a stored strategy; there is no null guard here.
     */
    public Map<String, String> getSaasOptions() {
        return adStrategy.getSaasOptions();

    }

    /**
     * Context and strategy are stored even when the proxy is missing. Network init starts only for
     * status -1 or 1, so repeated calls while initialized (0) or initializing (2) do nothing.
     * Privacy status is pushed right after init starts.
     */
    public final void initializeSdk(Context context, AdStrategy adStrategy, WMCustomAdapterProxy.InitListener initListener) {
        synchronized (this) {

            synchronized (this) {
                this.context = context;
                this.adStrategy = adStrategy;
                if (adapterProxy != null && adStrategy != null) {
                    int status = this.adapterProxy.getInitStatus();
                    SigmobLog.i(logTag + " initializeSdk: " + status);
                    if (status == -1 || status == 1) {
                        adapterProxy.initializeInnerADN(context, adStrategy.getAppId(), adStrategy.getChannelId(), initListener);
                        adapterProxy.notifyPrivacyStatusChange();
                    }
                }
            }
        }
    }

    /**
     * False without a proxy; otherwise true only for status 0.
     */
    public final boolean isInitSuccess() {
        synchronized (this) {

            synchronized (this) {
                if (this.adapterProxy == null) {
                    return false;
                }
                return this.adapterProxy.getInitStatus() == 0;
            }
        }
    }

    /**
     * False without a proxy; otherwise true only for status 2.
     */
    public final boolean isInitializing() {
        synchronized (this) {

            synchronized (this) {
                if (this.adapterProxy == null) {
                    return false;
                }
                return this.adapterProxy.getInitStatus() == 2;
            }
        }
    }

    /**
     * Defaults to true when no strategy is set.
     */
    public final boolean isUseChannelIsReady() {
        if (adStrategy != null) {
            return adStrategy.isChannelReady();
        }
        return true;
    }


    public final boolean isSupportRepeatInit(int type) {
        return ChannelConfigManager.getInstance().isSupportRepeatInit(type);
    }

    public ChannelConfig getChannelConfigByChannel(int channel) {
        return ChannelConfigManager.getInstance().getChannelConfig(channel);
    }

    public int getBaseOnToBidCustomVersion() {
        if (adapterProxy != null) {
            return adapterProxy.baseOnToBidCustomAdapterVersion();
        }
        return 0;
    }

    /**
     * Deferred form of bidWhenInitialized. On init success it asks the proxy for a token using the
     * strategy's server extras. A null or empty token fails with code 3 and a connector report. If
     * the callback is null, nothing happens on success. Init failure reports code 2 plus the proxy
     * code and message, and notifies the connector even without a callback.
     */
    private void waitInitAndBid(final AdInfo adInfo, Context context, final AdStrategy adStrategy, final BiddingStrategy.BiddingCallback callback, final Map<String, Object> options) {
        adapterProxy.addInitListener(this, new WMCustomAdapterProxy.InitListener() {
            @Override
            public void onInitSuccess() {
                if (callback != null) {
                    Map<String, String> token = adapterProxy.getBiddingToken(context != null ? context : getContext(), options, adStrategy.getServerExtra());
                    if (token != null && !token.isEmpty()) {
                        callback.onBiddingSuccess(adInfo, adStrategy, token);
                    } else {
                        callback.onBiddingFail(adInfo, adStrategy, 3, "bidding token is null");
                        if (connector != null) {
                            connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "bidding token is null"));
                        }
                    }
                }
            }

            @Override
            public void onInitFail(int code, String msg) {
                if (callback != null) {
                    callback.onBiddingFail(adInfo, adStrategy, 2, "init fail: " + code + " " + msg);
                }
                if (connector != null) {
                    connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(code, "init fail:" + msg));
                }
            }
        });
    }

    /**
     * The token comes from the proxy, not from this adapter's getBiddingToken override. A null or
     * empty map is treated as failure code 3.
     */
    private void bidWhenInitialized(AdInfo adInfo, Context context, final AdStrategy adStrategy, BiddingStrategy.BiddingCallback callback, Map<String, Object> options) {
        if (callback != null) {
            Map<String, String> token = adapterProxy.getBiddingToken(context != null ? context : getContext(), options, adStrategy.getServerExtra());
            if (token != null && !token.isEmpty()) {
                callback.onBiddingSuccess(adInfo, adStrategy, token);
            } else {
                callback.onBiddingFail(adInfo, adStrategy, 3, "bidding token is null");
                if (connector != null) {
                    connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "bidding token is null"));
                }
            }
        }
    }

    /**
     * Used only for channel 42. It differs from the other path by asking this adapter's own
     * getBiddingToken. An empty token is also reported to the connector as "loadBidding init
     * fail". Status handling otherwise mirrors dispatchBidding: 0 bids now, 2 waits, and anything
     * else fails with code 2.
     */
    private void bidByInitStatus(AdInfo adInfo, Context context, final AdStrategy adStrategy, BiddingStrategy.BiddingCallback callback, final Map<String, Object> options) {
        final int initStatus = adapterProxy.getInitStatus();
        if (initStatus == 0) {
            if (callback != null) {
                Map<String, String> token = getBiddingToken(context != null ? context : getContext(), options, adStrategy.getServerExtra());
                if (token != null && !token.isEmpty()) {
                    callback.onBiddingSuccess(adInfo, adStrategy, token);
                } else {
                    callback.onBiddingFail(adInfo, adStrategy, 3, "bidding token is null");
                    if (connector != null) {
                        connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
                    }
                }
            }
        } else if (initStatus == 2) {
            adapterProxy.addInitListener(this, new WMCustomAdapterProxy.InitListener() {
                @Override
                public void onInitSuccess() {
                    if (callback != null) {
                        Map<String, String> token = getBiddingToken(context != null ? context : getContext(), options, adStrategy.getServerExtra());
                        if (token != null && !token.isEmpty()) {
                            callback.onBiddingSuccess(adInfo, adStrategy, token);
                        } else {
                            callback.onBiddingFail(adInfo, adStrategy, 3, "bidding token is null");
                            if (connector != null) {
                                connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
                            }
                        }
                    }
                }

                @Override
                public void onInitFail(int errorCode, String errorMsg) {
                    if (callback != null) {
                        callback.onBiddingFail(adInfo, adStrategy, 2, "init fail: " + errorCode + " " + errorMsg);
                    }
                    if (connector != null) {
                        connector.adapterDidFailToLoadAd(WMAdBaseAdapter.this, adStrategy, new WMAdapterError(errorCode, "init fail:" + errorMsg));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onBiddingFail(adInfo, adStrategy, 2, "init fail");
            }
            if (connector != null) {
                connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
            }
        }
    }

    /**
     * Warm loads skip the checks and always reload. Otherwise, a pending bid-time load is reused.
     * If it succeeded, success is reported again without reloading. If not, the pending mark is
     * cleared, and failure is reported only when bidLoadFailed is set. For example, pending=true,
     * success=false, failed=false clears pending silently and starts no load; the next call loads
     * normally.
     */
    private void loadAdOnce(Context context, final ViewGroup viewGroup, WindMillAdRequest windMillAdRequest, boolean isWarm) {
        boolean needBidCheck = !isWarm && adStrategy.needBidCheck();
        if (needBidCheck) {
            if (bidLoadPending) {
                WMAdConnector connector = getAdConnector();
                if (loadSuccess) {
                    if (connector != null) {
                        connector.adapterDidLoadAdSuccessAd(this, adStrategy);
                    }
                } else {
                    bidLoadPending = false;
                    if (bidLoadFailed && connector != null) {
                        connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "bid after load fail immediately"));
                    }
                }
                return;
            }
            // A blocked strategy returns silently with no report to the connector.
            if (adStrategy.loadBlocked) {
                return;
            }
        }
        // Flags are cleared and tracking ids refreshed just before the subclass starts the real
        // network load.
        resetLoadState();
        putTrackingIds();
        loadCustomAd(context, viewGroup, windMillAdRequest, adStrategy);
    }

    /**
     * A null strategy fails with code 1. Channel 42 uses the adapter-token path; every other
     * channel uses proxy tokens chosen by init status.
     */
    private void dispatchBidding(AdInfo adInfo, Context context, AdStrategy adStrategy, final BiddingStrategy.BiddingCallback callback, final Map<String, Object> options) {
        if (adStrategy == null) {
            if (callback != null) {
                callback.onBiddingFail(adInfo, adStrategy, 1, "adStrategy is null");
            }
            return;
        }
        if (adStrategy.getChannelId() == 42) {
            bidByInitStatus(adInfo, context, adStrategy, callback, options);
            return;
        }
        final int initStatus = adapterProxy.getInitStatus();
        if (initStatus == 0) {
            bidWhenInitialized(adInfo, context, adStrategy, callback, options);
        } else if (initStatus == 2) {
            waitInitAndBid(adInfo, context, adStrategy, callback, options);
        } else {
            failBiddingInit(adInfo, adStrategy, callback);
        }
    }

    /**
     * Code 2 marks an init problem for the callback; the connector also gets a load failure
     * whether or not a callback exists.
     */
    private void failBiddingInit(AdInfo adInfo, AdStrategy adStrategy, BiddingStrategy.BiddingCallback callback) {
        if (callback != null) {
            callback.onBiddingFail(adInfo, adStrategy, 2, "init fail");
        }
        if (connector != null) {
            connector.adapterDidFailToLoadAd(this, adStrategy, new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadBidding init fail"));
        }
    }

    /**
     * Called only from loadAdOnce, after flags are reset and tracking ids are written into the
     * strategy's server extras.
     */
    public abstract void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest windMillAdRequest, AdStrategy adStrategy);

    /**
     * Null until loadInnerAd stores the strategy's server extras.
     */
    public Map<String, Object> getServerExtra() {
        return this.serverExtra;
    }

    public void setAdapterServerExtra(Map<String, Object> serverExtra) {
        this.serverExtra = serverExtra;
    }

    /**
     * Swaps the strategy only; the request, flags and caches stay as they are.
     */
    public void updateAdStrategy(AdStrategy adStrategy) {
        this.adStrategy = adStrategy;
    }

    /**
     * 竞价结果回调，子类可覆写
     */
    public void notifyBiddingResult(boolean isSuccess, String errorMsg, Map<String, Object> winBidInfo) {

    }

    /**
     * The base class never calls this two-argument form; notifyAdapterBiddingResult calls the
     * three-argument one.
     */
    @Deprecated
    public void notifyBiddingResult(boolean isSuccess, String errorMsg) {

    }

    /**
     * A notice parameter equal to "0" suppresses the subclass notification. For example, a win
     * with win_notice "0" skips it, while a missing map or key compares "0" against "" or null and
     * still notifies. The caller's extras map is modified, so it must be non-null and mutable. A
     * stored strategy is required.
     */
    public final void notifyAdapterBiddingResult(boolean isSuccess, String errorMsg, Map<String, Object> extras) {
        boolean skipNotify = false;

        Map<String, String> noticeParams = adStrategy.getNoticeParams();
        if (isSuccess) {
            skipNotify = "0".equals(noticeParams != null ? noticeParams.get("win_notice") : "");
        } else {
            skipNotify = "0".equals(noticeParams != null ? noticeParams.get("lose_notice") : "");
        }
        if (skipNotify) {
            return;
        }
        if (getServerExtra() != null && getServerExtra().containsKey("noAdUrl")) {
            // noAdUrl is copied from server extras; it is present when putTrackingIds ran for a
            // tracking-capable channel.
            extras.put("noAdUrl", getServerExtra().get("noAdUrl"));
        }
        extras.put("AdInfo", new AdInfo(adStrategy));
        notifyBiddingResult(isSuccess, errorMsg, extras);
    }

    /**
     * -1 for anything other than bid mode 1 or when no strategy is set.
     */
    public final int getBiddingType() {
        if (null != adStrategy && adStrategy.getBidMode() == 1) {
            return adStrategy.getBiddingType();
        }
        return -1;
    }


    /**
     * 此方法用作showad时传递activity参数等
     */
    public abstract void showCustomAd(Activity activity, ViewGroup frameLayout, AdStrategy adStrategy);

    /**
     * Looks up the most recent bid in the StrategyManager singleton by placement id; null without
     * a request or with an empty placement id.
     */
    public BidInfo getLastBidInfo() {
        if (adRequest != null && !TextUtils.isEmpty(adRequest.getPlacementId())) {
            return StrategyManager.getInstance().getBidInfo(adRequest.getPlacementId());
        }
        return null;
    }

    /**
     * 从媒体扩展参数读取 adid
     */
    public void applyAdIdOption() {
        // Calls getMediaExtraOption directly, bypassing the getExtraOption cache. Only String
        // values are applied, and a stored strategy is required. applyCridOption follows the same
        // rules.
        Map<String, Object> mediaExtraOption = getMediaExtraOption();
        if (null != mediaExtraOption) {
            Object adId = mediaExtraOption.get("adid");
            if (adId instanceof String) {
                adStrategy.setAdId((String) adId);
            }
        }
    }

    /**
     * 从媒体扩展参数读取 crid
     */
    public void applyCridOption() {
        Map<String, Object> mediaExtraOption = getMediaExtraOption();
        if (null != mediaExtraOption) {
            Object crid = mediaExtraOption.get("crid");
            if (crid instanceof String) {
                adStrategy.setCrid((String) crid);
            }
        }
    }

    public final void showInnerAd(Activity activity, ViewGroup frameLayout, AdStrategy adStrategy) {
        // The show strategy replaces the loaded one, and the GDT flag is cleared before the
        // subclass shows.
        this.adStrategy = adStrategy;
        this.isGdtLoadSuc = false;
        if (null != adStrategy) {
            // With bid mode 1, the eCPM is exposed through server extras for the subclass's show
            // logic.
            if (adStrategy.getBidMode() == 1) {
                adStrategy.getServerExtra().put("eCpm", adStrategy.getEcpm());
            }
            // Same merge as in loadInnerAd, so extras that changed since load are applied again
            // before showing.
            Map<String, String> strategyExtras = adStrategy.getStrategyExtras();
            if (null != strategyExtras && !strategyExtras.isEmpty()) {
                adStrategy.getServerExtra().putAll(strategyExtras);
            }
            SigmobLog.i(logTag + "---showInnerAd:" + adStrategy.getDebugInfo().toString() + ":" + adStrategy.getServerExtra().toString());
        }
        // A null strategy is still passed through to showCustomAd. Flags are reset after showing,
        // so isLoadSuccess turns false and loadAdOnce no longer sees a pending bid-time load.
        this.showCustomAd(activity, frameLayout, adStrategy);
        resetLoadState();
    }

    /**
     * Empty defaults for every lifecycle callback; subclasses override only the ones they need.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }


    /**
     * Package-private per-load state. bidLoadPending and bidLoadFailed drive loadAdOnce's reuse
     * decision, and loadSuccess feeds isLoadSuccess. These flags are set outside this class and
     * cleared by resetLoadState.
     */
    boolean bidLoadPending = false;
    boolean loadSuccess = false;
    boolean bidLoadFailed = false;
    long readyTime = 0;

}
