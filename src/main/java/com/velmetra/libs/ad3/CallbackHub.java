/*
 * One class serves many callback interfaces, and the kind fixed at construction decides which of
 * them an instance answers and how payload is cast. A method called on an instance of the wrong
 * kind fails with a ClassCastException, except where a catch swallows it. The kind-0 singleton
 * keeps a listener list for register, post and removeListener. Other kinds wrap one target, such
 * as a LoadCounter, a NativeAdLayoutTask, an Activity or a MediaProgressTracker, and forward each
 * callback to it.
 */
package com.velmetra.libs.ad3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.AdViewController;
import com.velmetra.libs.adview.NativeAdLayoutTask;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.adwebview.ResultCallback;
import com.velmetra.libs.appstate.ImageLoadTask;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.banner.EnableListener;
import com.velmetra.libs.banner.MediaProgressTracker;
import com.velmetra.libs.callback.AuthCallback;
import com.velmetra.libs.handler.MainCallback;
import com.velmetra.libs.imageloader.BitmapLoadCallback;
import com.velmetra.libs.adrequest.DeviceMetrics;
import com.velmetra.libs.net.RequestCallback;
import com.velmetra.libs.oauth.AuthResponse;
import com.velmetra.libs.oauth.AuthResult;
import com.velmetra.libs.listener.AdInteractionCallback;
import com.velmetra.libs.io.TaskRunnable;
import com.velmetra.libs.util.AppUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Shared callback implementation; {@code kind} selects the role and {@code payload} holds the matching target.
 */
public final class CallbackHub implements EnableListener, RequestCallback, BitmapLoadCallback, com.velmetra.libs.appstate.ResultCallback, ResultCallback, AuthCallback
{
    /**
     * Held by getInstance(); created lazily with kind 0.
     */
    public static CallbackHub instance;
    public static CallbackHub secondary;
    /**
     * Fixed at construction; only the constructor and onResult branch on it, and the other
     * callbacks simply cast payload.
     */
    public final int kind;
    public Object payload;

    /**
     * Kind 0, and any kind without its own case, gets an empty listener list. Kind 1 gets a plain
     * lock object. Kind 6 leaves payload null.
     */
    public CallbackHub(int kind)
    {
        this.kind = kind;
        switch (kind) {
            case 0: default:
                payload = new ArrayList();
                return;
                
            case 1:
                payload = new Object();
                new Handler(Looper.getMainLooper(), new MainCallback(this));
                return;
                
            case 6:
                return;
        }
    }

    /**
     * The caller must pass a payload of the type that the role's callbacks cast it to.
     */
    public CallbackHub(int kind, Object payload)
    {
        // Nothing ties payload to kind here; a mismatch only shows when a callback casts it.
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * synchronized, so concurrent first calls share one kind-0 hub.
     */
    public static synchronized CallbackHub getInstance() {
        if (instance == null) {
            instance = new CallbackHub(0);
        }
        return instance;
    }

    @Override
    public final void onResult(DeviceMetrics result)
    {
        // Every kind except 5 treats payload as an AdWebViewImpl.
        switch (kind) {
            case 0: default:
                // The click is handled with the controller's own current reloadCount.
                AdWebViewImpl controller = (AdWebViewImpl) payload;
                controller.handleClick(controller.reloadCount, result);
                return;
            case 5:
                // Kind 5 passes its payload and the result to AdViewController's static handler.
                AdViewController.handleResult((AdViewController) payload, result);
                return;
        }
    }

    @Override
    public final void onComplete(int code, String msg, boolean callback)
    {
        // Payload must be a LoadCounter, which is how LoadCounter.start() builds kind 3.
        LoadCounter counter = (LoadCounter) payload;
        // Both branches read the counter's start time and event type; when failCount is positive,
        // the failure branch also needs the calling thread to have a Looper, since new Handler()
        // throws otherwise.
        long startTime = counter.startTime;
        String eventType = counter.eventType;
        // True means success. The wrapped listener hears of it before any success event is
        // reported.
        if (callback) {
            // Only success reaches the wrapped listener; failures are handled below without it.
            RequestCallback listener = counter.listener;
            if (listener != null) {
                listener.onComplete(code, msg, callback);
            }

            // Success is reported only when the tracked URL's host is in the whitelist.
            ArrayList whitelist = counter.whitelist;
            // A null or empty whitelist, or an unlisted host, means the success goes to the
            // listener but is not reported.
            if (whitelist != null) {
                try {
                    // A malformed URL throws here and is swallowed. Nothing is then reported, just
                    // as for a host that isn't listed.
                    if (!whitelist.isEmpty() && whitelist.contains((new URL(counter.url)).getHost())) {
                        // Any event type other than "imp" is reported as a click. Elapsed time is
                        // measured from the counter's startTime.
                        AppUtils.executeAsync(
                                new EventReport(
                                        "imp".equals(eventType) ? "IMPSUC" : "CLKSUC", 
                                        counter.adId, 
                                        counter.slotId, 
                                        counter.buildBody(code), 
                                        System.currentTimeMillis() - startTime
                                )
                        );
                        return;
                    }
                } catch (Exception e) {}
            }
        } else {
            // A positive failCount schedules a follow-up task 200 ms later, on a Handler for the
            // current thread's looper.
            if (counter.failCount > 0) {
                (new Handler()).postDelayed(new TaskRunnable(12, this), 200L);
            }

            // The failure event is reported only when failCount is 0.
            if (counter.failCount == 0) {
                // So a positive failCount schedules the retry and reports no failure, and a
                // negative count does neither.
                AppUtils.executeAsync(
                        new EventReport("imp".equals(eventType) ? "IMPFAIL" : "CLKFAIL", counter.adId, counter.slotId, counter.buildBody(code), System.currentTimeMillis() - startTime)
                );
            }
        }

    }

    /**
     * payload must be an ArrayList, as built for kind 0 or an unlisted kind; adding the same
     * listener twice makes post call it twice.
     */
    public final void register(ResultListener listener)
    {
        ((ArrayList) payload).add(listener);
    }

    /**
     * Size is read once, so listeners added during dispatch are not called. An exception from one
     * listener silently skips the rest.
     */
    public final void post(String msg)
    {
        try {
            ArrayList listeners = (ArrayList) payload;
            int size = listeners.size();
            int index = 0;

            // A listener removed during dispatch shifts the rest down, so one may be skipped and
            // the last get can run past the end, which the catch ends silently.
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((ResultListener) listener).onResult(msg);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Listeners are compared by identity, and every occurrence is removed. Null is ignored.
     */
    public final void removeListener(ResultListener resultListener)
    {
        if (resultListener != null) {
            try {
                Iterator iterator = ((ArrayList) payload).iterator();

                while (iterator.hasNext()) {
                    ResultListener listener = (ResultListener) iterator.next();
                    if (listener == resultListener) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public final void onBitmapLoadFailed()
    {
        // The session supplies both the render listener and the router; either may be null and is
        // then skipped.
        AdSession session = ((NativeAdLayoutTask) payload).session;

        AdInteractionCallback listener = session.interactionCallback;
        if (listener != null) {
            // 80101 is the error code passed to the render listener when the bitmap load fails.
            listener.onAdRenderFailed(80101);
        }

        ActionRouter router = session.router;
        if (router != null) {
            router.reportError("onBitmapLoadFailed");
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap)
    {
        Context context = ((NativeAdLayoutTask) payload).session.context;
        
        // Further processing of the bitmap is handed to a background task rather than run on the
        // calling thread.
        AdEventHandler handler = new AdEventHandler(16, this, bitmap);
        // ImageLoadTask gets the session's context and an AdEventHandler that holds this hub and
        // the bitmap.
        TaskExecutor.execute(new ImageLoadTask(bitmap, context, handler));
    }

    @Override
    public final void onFailure(AuthResult result)
    {
        // Built by DeviceUtils2.buildResultIntent, so failure results use the same extra key as
        // onSuccess.
        Intent intent = DeviceUtils2.buildResultIntent(result.errorCode, result.getErrorMessage());
        // payload must be an Activity here.
        Activity activity = (Activity) payload;
        // The error code and message travel in the intent.
        activity.setResult(Activity.RESULT_CANCELED, intent);
        // Finishing right after setResult delivers RESULT_CANCELED and the intent to the caller.
        activity.finish();
    }

    @Override
    public final void onSuccess(AuthResult t)
    {
        // The result must be an AuthResponse, otherwise the cast throws and the activity stays
        // open.
        AuthResponse response = (AuthResponse) t;
        Intent intent = new Intent();
        // Payload data must be a JSONObject. Anything else throws before the activity result is
        // set.
        intent.putExtra("extra_oauth_result_json", ((JSONObject) response.data).toString());

        // payload must be a WebViewActivity; the flag is set before setResult and finish.
        WebViewActivity activity = (WebViewActivity) payload;
        activity.f = true;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public final void setEnabled(boolean enable)
    {
        // payload must be a MediaProgressTracker whose host is set.
        MediaProgressTracker tracker = (MediaProgressTracker) payload;
        // With no dispatcher, the enable state is silently dropped.
        if (tracker.host.getAdDispatcher() != null) {
            tracker.host.getAdDispatcher().setEnabled(enable);
        }
    }

}
