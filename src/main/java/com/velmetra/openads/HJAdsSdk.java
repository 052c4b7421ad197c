/*
 * Wraps the shared WindMillAd instance as a lazily created singleton and forwards most settings to
 * it straight away. Multi-process support and the init listener are only stored until
 * startWithAppId. That method starts the SDK and can add a network config for a second app id. It
 * also installs a network init listener and saves the decoded app id to storage. The setInitFor
 * methods write app ids into a shared preferences file instead of calling the SDK. destroy clears
 * the singleton and a static field of WindMillAd by reflection, so the next sharedAds call builds
 * a new wrapper.
 */
package com.velmetra.openads;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.StringHelper;
import com.velmetra.libs.ads.AdsPreloader;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.utils.SdkHelper;
import com.velmetra.openads.core.HJAdManger;
import com.velmetra.openads.domain.HJPrevDto;
import com.velmetra.openads.listener.OnAdsSdkListener;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.WindMillAd;

import java.lang.reflect.Field;
import java.util.HashMap;

public class HJAdsSdk {
    /**
     * volatile is needed because sharedAds reads this field outside the lock.
     */
    private static volatile HJAdsSdk mInstance = null;
    /**
     * Set from the network init callback when adnId is 19, to the config object it receives, cast
     * to a builder.
     */
    public static SdkConfig.Builder ksSdkConfigBuilder;
    private WindMillAd ads;
    private boolean debug;
    private WindMillAd.WindMillAdInitListener listener;
    private boolean multiProcess;

    private HJAdsSdk() {
    }

    /**
     * mInstance is cleared before the reflective write, so the singleton is reset even when the
     * field lookup fails; such errors are printed and swallowed.
     */
    public static void destroy() {
        try {
            mInstance = null;
            // Passing null as the target works only for a static field; otherwise the set call
            // throws and is caught below.
            Field declaredField = WindMillAd.class.getDeclaredField("a");
            declaredField.setAccessible(true);
            declaredField.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the instance under the class lock on the first call, and publishes it only
     * once its ads are set.
     */
    public static HJAdsSdk sharedAds() {
        if (mInstance == null) {
            synchronized (HJAdsSdk.class) {
                if (mInstance == null) {
                    HJAdsSdk instance = new HJAdsSdk();
                    instance.ads = WindMillAd.sharedAds();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    public void setAdult(boolean adult) {
        this.ads.setAdult(adult);
    }

    public void setDebugEnable(boolean enable) {
        // Also pushed to HJAdManger, whose debug flag gates the empty-app-id log in
        // startWithAppId.
        this.debug = enable;
        HJAdManger.getInstance().debug = this.debug;
        this.ads.setDebugEnable(enable);
    }

    public void setInitForGdt(Application application, String appId) {
        if (application == null) {
            return;
        }
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_setInitForGdt=").append(appId).toString());
        // Each setInitFor method writes one key into the Ads_Init_hj preferences file in private
        // mode (0) and uses commit, which writes synchronously. A null application is ignored.
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", 0).edit();
        edit.putString("InitForGdt", appId);
        edit.commit();
    }

    public void setInitForGromore(Application application, String appId) {
        if (application == null) {
            return;
        }
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_setInitForGromore=").append(appId).toString());
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", 0).edit();
        edit.putString("InitForGromore", appId);
        edit.commit();
    }

    public void setInitForKuaishou(Application application, String appId) {
        if (application == null) {
            return;
        }
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_setInitForKuaishou=").append(appId).toString());
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", 0).edit();
        edit.putString("InitForKuaishou", appId);
        edit.commit();
    }

    public void setInitForPangle(Application application, String appId) {
        if (application == null) {
            return;
        }
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_setInitForPangle=").append(appId).toString());
        SharedPreferences.Editor edit = application.getSharedPreferences("Ads_Init_hj", 0).edit();
        edit.putString("InitForPangle", appId);
        edit.commit();
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.ads.setPersonalizedAdvertisingOn(on);
    }

    public void setSupportMultiProcess(boolean support) {
        // Only stored here; startWithAppId passes it to the SDK after starting it.
        this.multiProcess = support;
    }

    public void setWindMillAdInitListener(WindMillAd.WindMillAdInitListener listener) {
        // startWithAppId uses this listener only if it was set before that call.
        this.listener = listener;
    }

    public void startAdPreviously(Activity activity, HJPrevDto dto) {
        // Any exception from the preloader is logged with its message and not rethrown.
        try {
            AdsPreloader.getInstance().startPreload(activity, dto);
        } catch (Exception e) {
            DeviceUtils2.logError(StringHelper.newBuilder("SDK previously error: ").append(e.getMessage()).toString());
        }
    }

    public void startWithAppId(Application application, String appId) {
        // Short form with no second app id and no listener, so the extra network config and the
        // listener callback are skipped.
        startWithAppId(application, appId, null, null);
    }

    public void startWithAppId(Application application, final String appId, final String appId22, final OnAdsSdkListener onAdsSdkListener) {
        // A null or empty app id stops startup. The message is logged only in debug mode, and both
        // paths return.
        if (TextUtils.isEmpty(appId)) {
            if (HJAdManger.getInstance().debug) {
                Log.d("HJ-log", "[S] SDK初始化失败：请检查应用id是否为空");
                return;
            }
            return;
        }
        Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_startWithAppId=").append(appId).toString());
        Log.d("HJ######TAG", "___" + android.os.Process.myPid() + "___HJAdsSdk_Init_startWithAppId22=" + appId22);
        // The extra network config is added only when both a listener and a non-empty appId22 are
        // given. It reports adn id 22, that id and an empty key.
        if (onAdsSdkListener != null && !TextUtils.isEmpty(appId22)) {
            WMNetworkConfig.Builder builder = new WMNetworkConfig.Builder().addInitConfig(new WMNetworkConfig.WMAdnInit() {
                @Override
                public int getAdnId() {
                    return 22;
                }

                @Override
                public String getAppId() {
                    return appId22;
                }

                @Override
                public String getAppKey() {
                    return "";
                }
            });
            this.ads.setInitNetworkConfig(builder.build());
        }
        // Both branches pass the decoded id rather than appId; the stored init listener is used only
        // when one was set.
        if (this.listener == null) {
            this.ads.startWithAppId(application, SdkHelper.decodeId(appId));
        } else {
            this.ads.startWithAppId(application, SdkHelper.decodeId(appId), this.listener);
        }
        this.ads.setSupportMultiProcess(this.multiProcess);
        WindMillAd.sharedAds().setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int adnId, Object config) {
                Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_onNetworkInitBefore=").append(adnId).append(":").append(config).toString());
                // For adn id 19 the config object is cast to SdkConfig.Builder and kept in the
                // static field. A config of another type would throw ClassCastException inside
                // this callback.
                if (adnId == 19) {
                    HJAdsSdk.ksSdkConfigBuilder = (SdkConfig.Builder) config;
                }
            }

            @Override
            public void onNetworkInitFailed(int adnId, int code, String message) {
            }

            @Override
            public void onNetworkInitSuccess(int adnId) {
                Log.d("HJ######TAG", StringHelper.newBuilder("___").append(android.os.Process.myPid()).append("___HJAdsSdk_Init_onNetworkInitSuccess=").append(adnId).toString());
                // onAdsSdkListener is null in the short startWithAppId form, so the null check is
                // needed even for adn id 22.
                if (onAdsSdkListener != null && adnId == 22) {
                    onAdsSdkListener.onNetworkInitBefore22();
                }
            }
        });
        // The decoded id, not the raw one, is saved. A failure in saveConfig is logged and does
        // not undo the startup above.
        HashMap config = new HashMap();
        config.put("appId", SdkHelper.decodeId(appId));
        try {
            AdTraceUtil.saveConfig(HJStorage.getInstance(), config);
        } catch (Exception e) {
            DeviceUtils2.logError(StringHelper.newBuilder("SDK config error: ").append(e.getMessage()).toString());
        }
    }
}
