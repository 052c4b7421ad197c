/*
 * One class that plays several unrelated roles, chosen by which interface method is called and
 * what delegate holds. getInstance builds a process-wide singleton whose delegate is an
 * ActivityState and registers an ActivityTracker on the application, so session times get
 * recorded. Instances built with a mode and delegate act as an OAID binder client, a
 * TTNativePageActivity close handler, a deep-link key transformer over AdConfig's pending records,
 * a playback-end listener, or a one-shot closable channel feeding a Function1. Each method casts
 * delegate to its role's type, so an instance must only be used for the role its delegate fits.
 */
package com.velmetra.libs.appstate;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.byazt.aas.nb;
import com.byazt.ete.ic;
import com.byazt.nr.m;
import com.byazt.nr.tt;
import com.byazt.wz.uj;
import com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.ReportRequest;
import com.velmetra.libs.adrequest.DeepLinkRecord;
import com.velmetra.libs.banner.MediaProgressTracker;

import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.core.UnitValue;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AdSdkHelper implements com.velmetra.libs.player.ReportListener, com.byazt.qj.c, com.velmetra.libs.identity.IdentifierSource, com.velmetra.libs.async.ValueListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile AdSdkHelper instance;
    /**
     * Only toString reads mode: 1 prints the delegate string inside angle brackets, any other
     * value falls back to Object.toString.
     */
    public final int mode;
    /**
     * Role-specific object: ActivityState, VendorIdSupplier, TTNativePageActivity, ReportRequest,
     * MediaProgressTracker, a String or a Function1, depending on the method used.
     */
    public Object delegate;
    // Channel role (CancellableWaiter's state): the one close handler, run with the close cause.
    public static final AtomicReferenceFieldUpdater CLOSE_HANDLER = AtomicReferenceFieldUpdater.newUpdater(AdSdkHelper.class, Object.class, "closeHandler");
    /**
     * Starts null; close swaps in one of the CloseHandlerMarkers values.
     */
    public volatile Object closeHandler;
    /**
     * Set under the monitor in close but read without it in tryResume, where volatile makes a
     * finished close visible.
     */
    public volatile boolean closed;
    public Throwable closeCause;

    public AdSdkHelper() {
        this.mode = 0;
    }

    public static AdSdkHelper getInstance(Context context) {
        // The context only matters on first creation: if that call passes null, the singleton has
        // no ActivityState and no tracker, and later calls cannot add them.
        if (instance == null) {
            synchronized (AdSdkHelper.class) {
                if (instance == null) {
                    AdSdkHelper ins = new AdSdkHelper();
                    if (context != null) {
                        ActivityState state = new ActivityState();
                        ins.delegate = state;
                        // Session times are saved through AdConfig's context.
                        state.reporter = new RewardDialogHandler(AdConfig.getInstance());
                        Application app = (Application) context.getApplicationContext();
                        // The first resume does not reset this seed, because ActivityState starts
                        // with foreground true and stopped false.
                        state.lastTimestamp = System.currentTimeMillis() / 1000L;
                        // Callbacks only cover lifecycle events after registration, so activities
                        // already running are missing from activeActivities.
                        app.registerActivityLifecycleCallbacks(new ActivityTracker(0, state));
                    }
                    instance = ins;
                }
            }
        }
        return instance;
    }

    @Override
    public String getIdentifier(IBinder iBinder) throws RemoteException {
        com.velmetra.libs.ipc.AidlInterface manager;
        if (iBinder == null) {
            manager = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
            // queryLocalInterface gives a local object only when the binder lives in this process;
            // otherwise an AidlProxy wraps the remote binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof com.velmetra.libs.ipc.AidlInterface)) {
                com.velmetra.libs.ipc.AidlProxy proxy = new com.velmetra.libs.ipc.AidlProxy();
                proxy.remote = iBinder;
                manager = proxy;
            } else {
                manager = (com.velmetra.libs.ipc.AidlInterface) queryLocalInterface;
            }
        }
        if (manager == null) {
            throw new com.velmetra.libs.oaid2.OaidException("IDeviceIdManager is null");
        }

        // Requires delegate to be a VendorIdSupplier; its package name is the only argument sent.
        String packname = ((com.velmetra.libs.vendorid.VendorIdSupplier) this.delegate).context.getPackageName();
        com.velmetra.libs.ipc.AidlProxy managerProxy = (com.velmetra.libs.ipc.AidlProxy) manager;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.coolpad.deviceidsupport.IDeviceIdManager");
            data.writeString(packname);
            managerProxy.remote.transact(2, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply before the
            // string result is read.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void c(View view) {
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                return com.velmetra.libs.strings.ErrorFormatter.appendClosing(new StringBuilder("<"), (String) this.delegate, '>');
            default:
                return super.toString();
        }
    }

    public AdSdkHelper(int mode, Object delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public void c(int code) {
        // Requires delegate to be the TTNativePageActivity; the int argument is not used.
        TTNativePageActivity tTNativePageActivity = (TTNativePageActivity) this.delegate;
        Intent intent = tTNativePageActivity.getIntent();
        if (intent == null) {
            return;
        }
        // When is_replace_dialog is set and TTNativePageActivity.N yields an object, that object
        // receives both c calls and N is cleared instead of a web page being started.
        if (intent.getBooleanExtra("is_replace_dialog", false) && TTNativePageActivity.N != null && TTNativePageActivity.N.get() != null) {
            ((uj) TTNativePageActivity.N.get()).c(false);
            ((uj) TTNativePageActivity.N.get()).c(nb.qy(tTNativePageActivity.qp_2), false);
            TTNativePageActivity.N = null;
        } else {
            Intent webIntent;
            // The video web page is chosen only when both checks on qp_2 pass; otherwise the plain
            // web page is used.
            if (ic.ve(tTNativePageActivity.qp_2) && nb.sp(tTNativePageActivity.qp_2)) {
                webIntent = new Intent(tTNativePageActivity, TTVideoWebPageActivity.class);
            } else {
                webIntent = new Intent(tTNativePageActivity, TTWebPageActivity.class);
            }
            // Copies all extras from the incoming intent so the web page receives the same
            // arguments.
            webIntent.putExtras(intent);
            try {
                tt.c(tTNativePageActivity.n_3, webIntent, null);
            } catch (Throwable th) {
                m.tt("TTNativePageActivity", th);
            }
        }
        // Reached on every path past the null-intent check.
        tTNativePageActivity.finish();
    }

    @Override
    public String transform(String key) {
        // Requires delegate to be a ReportRequest whose payload is an AdConfig.
        ReportRequest reportRequest = (ReportRequest) this.delegate;

        try {
            ArrayList reportKeys = AdConfig.getInstance().reportKeys;
            // Keys listed in reportKeys are reported asynchronously as DPORULKREPORT, independent
            // of the lookup below.
            if (reportKeys != null && reportKeys.contains(key)) {
                com.velmetra.libs.ad3.EventReport asyncCallback = new com.velmetra.libs.ad3.EventReport();
                asyncCallback.eventType = "DPORULKREPORT";
                asyncCallback.value = key;
                com.velmetra.libs.util.AppUtils.executeAsync(asyncCallback);
            }
            ConcurrentHashMap concurrentHashMap = AdConfig.getInstance().pendingDeepLinks;
            // The result is an empty string when a record's blockedKeys lists the key, a deep link
            // when a record matches, and otherwise null.
            if (!concurrentHashMap.isEmpty() && !TextUtils.isEmpty(key)) {
                Iterator<Map.Entry> it = ((Set<Map.Entry>) concurrentHashMap.entrySet()).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        return null;
                    }
                    Map.Entry next = it.next();
                    DeepLinkRecord value = (DeepLinkRecord) next.getValue();
                    if (value == null) {
                        return null;
                    }
                    // A record with blockedKeys is only checked for blocking and never returned as
                    // a deep link, even when its map key equals the key.
                    if (!TextUtils.isEmpty(value.blockedKeys)) {
                        // Exact match on comma-separated parts with no trimming: with blockedKeys
                        // "a, b" the key "b" does not match " b".
                        String[] split = value.blockedKeys.split(",");
                        int length = split.length;
                        int index = 0;
                        while (true) {
                            if (index >= length) {
                                break;
                            }
                            if (key.equals(split[index])) {
                                // DPFORBID carries the record's slot, request id, key list and age
                                // in milliseconds since createdAt.
                                com.velmetra.libs.util.AppUtils.executeAsync(new com.velmetra.libs.ad3.EventReport("DPFORBID", value.adSlotId, value.adRequestId, value.blockedKeys, System.currentTimeMillis() - value.createdAt));
                                return "";
                            }
                            index++;
                        }
                    } else if (key.equals(next.getKey()) || "octdpopen".equals(next.getKey())) {
                        String deepLink = value.deepLink;
                        if (!TextUtils.isEmpty(deepLink)) {
                            ((AdConfig) reportRequest.payload).onDeepLinkHandled(value);
                            // Reported and removed before returning, so a later call does not find
                            // it again.
                            concurrentHashMap.remove(next.getKey());
                            // With deepLink "d", appendLandingUrl true and landingUrl "l" the
                            // result is "d;;;l"; if either condition fails, only "d".
                            return (!value.appendLandingUrl || TextUtils.isEmpty(value.landingUrl)) ? deepLink : deepLink + ";;;" + value.landingUrl;
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Reached when the map or the key is empty, or after a swallowed exception.
        return null;
    }

    @Override
    public void onProgress(long progress) {
    }

    @Override
    public void onPlayEnded() {
        // Requires delegate to be a MediaProgressTracker. A set callback takes precedence;
        // otherwise completion runs only when a host exists and is ready.
        MediaProgressTracker mediaProgressTracker = (MediaProgressTracker) this.delegate;
        com.velmetra.libs.player.PlaybackCallback callback = mediaProgressTracker.callback;
        if (callback != null) {
            callback.onComplete();
        } else if (mediaProgressTracker.host == null || !mediaProgressTracker.host.isReady()) {
        } else {
            MediaProgressTracker.handleCompletion(mediaProgressTracker);
        }
    }

    // Closes once; an installed handler runs now, otherwise the slot is marked for a later one.
    public boolean close(boolean cancel, Throwable cause) {
        // Flag and cause are set under the lock, so only the first caller proceeds and later calls
        // return false.
        synchronized (this) {
            if (closed) {
                return false;
            }
            closed = true;
            closeCause = cause;
        }
        Object handler;
        // Retries until the swap lands on an unchanged value, so exactly one marker replaces what
        // was read.
        do {
            handler = CLOSE_HANDLER.get(this);
        } while (!CLOSE_HANDLER.compareAndSet(this, handler, handler == null ? CloseHandlerMarkers.HANDLER_CLOSED : CloseHandlerMarkers.HANDLER_INVOKED));
        // Only a Function1 handler is invoked, with the same cause stored above.
        if (handler instanceof Function1) {
            ((Function1) handler).invoke(cause);
        }
        return true;
    }

    /**
     * Null before close runs, and also after close is called with a null cause.
     */
    public Throwable getCloseCause() {
        return closeCause;
    }

    // Hands one element to the receiver (delegate, a Function1); false once closed.
    public Object tryResume(Object data) {
        // Returns Boolean values typed as Object, which tryResumeWith unboxes.
        if (closed) {
            return false;
        }
        ((Function1) delegate).invoke(data);
        return true;
    }

    public Object tryResumeWith(Object data, Continuation continuation) {
        // A closed channel throws with the stored close cause attached; the continuation is not
        // used.
        if (!(Boolean) tryResume(data)) {
            throw new IllegalStateException("Channel was closed", closeCause);
        }
        // Returned after a successful hand-off.
        return UnitValue.instance;
    }
}
