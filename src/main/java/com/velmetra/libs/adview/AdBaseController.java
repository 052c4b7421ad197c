/*
 * Drives one ad request for a placement. setListener keeps the listener weakly and takes its
 * AdParams. requestAd builds an AdRequestReport JSON body with app, device, id, location, network
 * and slot data and hands it, with the ad URL, to an AdRequestTask through TaskExecutor. The
 * answer comes back through onResponse, and fail tells the listener an error code. retry sends
 * again with the same trace id and retryReq set. setListener must run before requestAd; otherwise
 * the request ends at fail(80000) with no listener to tell.
 */
package com.velmetra.libs.adview;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.adrequest.AdRequestReport;
import com.velmetra.libs.adrequest.RequestType;
import com.velmetra.libs.adrequest.SlotRequest;
import com.velmetra.libs.adrequest.SourceType;
import com.velmetra.libs.async.Dispatch;
import com.velmetra.libs.async.TaskExecutor;
import com.velmetra.libs.banner.AppFilter;
import com.velmetra.libs.common.DeviceInfo;
import com.velmetra.libs.core.AdLoadListener;
import com.velmetra.libs.core.SdkLog;
import com.velmetra.libs.model.AdInfo;
import com.velmetra.libs.network.NetworkInfo;
import com.velmetra.libs.oaid2.OaidHelper;
import com.velmetra.libs.trace.AdTraceUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Sends one placement's ad request (AdRequestTask) and routes the answer: onResponse hands it to
 * the main thread (Dispatch 5: retry, no fill, delivery to the listener), fail reports an error code.
 */
public class AdBaseController {
    public static final String TAG = "AdBaseController";
    /** Answer of a request that failed or got no usable response; it may be retried. */
    public static final ActionRouter NO_AD = new ActionRouter();

    public AdParams adParams;
    public String requestTag;
    public int responseCode;
    public long timestamp;
    public boolean hostUnresolved;
    /**
     * Created fresh on a first attempt; retries reuse it, so the trace id and startTime stay the
     * same.
     */
    public AdInfo adInfo;
    public boolean finished;
    public long startTime;
    /** 1 while the request is being retried. */
    public int state;
    /** True while a retry is scheduled. */
    public boolean retried;
    /**
     * Weak, so the controller does not keep the listener alive; once it is collected, fail reports
     * to no one.
     */
    public WeakReference listenerRef;

    /**
     * POST with a JSON body and 10,000 ms connect and read timeouts; setDoOutput(true) must come
     * before the getOutputStream call in writeBody.
     */
    public static HttpURLConnection openConnection(AdBaseController controller, URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        return connection;
    }

    /**
     * Returns the stream still open, so the caller must close it.
     */
    public static OutputStream writeBody(AdBaseController controller, HttpURLConnection connection, byte[] body) throws IOException {
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.flush();
        return out;
    }

    public static void recordError(AdBaseController controller, String error) {
        SdkLog.warn("ad request failed: " + error);
    }

    /** A response that says there is no ad for the slot ("204"). */
    public static void markNoContent(ActionRouter router) {
        router.hasAd = false;
        SdkLog.info("no ad for slot " + router.adSlot);
    }

    /** Warms up what the ad will show: the landing page and the video. */
    public static void prefetch(ActionRouter router) {
        if (router == null) {
            return;
        }
        if (!TextUtils.isEmpty(router.webUrl)) {
            // The landing-page task is posted to the main thread, and the video URL goes to
            // TaskExecutor as Dispatch 12.
            TaskExecutor.runOnMain(new WebViewTask(router, 1));
        }
        if (router.session != null && !TextUtils.isEmpty(router.session.videoUrl)) {
            TaskExecutor.execute(new Dispatch(12, null, router.session.videoUrl));
        }
    }

    public final void setListener(AdLoadListener listener) {
        listenerRef = new WeakReference(listener);
        // getRequest supplies the params that every later send uses; a null listener throws here.
        adParams = listener.getRequest();
    }

    /** Sends the request for the listener's params; an empty uuid makes a new trace id. */
    public final void requestAd(String uuid) {
        send(uuid, false);
    }

    private void send(String uuid, boolean isRetry) {
        AdParams params = adParams;
        AdConfig config = AdConfig.getInstance();
        // Missing params or a missing server address ends the attempt with error 80000 before any
        // network work.
        if (params == null || TextUtils.isEmpty(config.serverAddress)) {
            fail(80000);
            return;
        }
        // A first attempt, or a retry with no adInfo, resets state and makes a new AdInfo, trace
        // id and startTime; a retry keeps them, so all attempts of one load share a trace id.
        if (!isRetry || adInfo == null) {
            state = 0;
            adInfo = new AdInfo();
            // An empty uuid gets a new trace built from a random UUID; a non-empty uuid is used as
            // the trace id directly.
            adInfo.traceId = TextUtils.isEmpty(uuid) ? AdTraceUtil.createTrace(UUID.randomUUID().toString()) : uuid;
            startTime = System.currentTimeMillis();
        }
        adInfo.mediaType = params.mediaType;
        requestTag = adInfo.traceId;
        // Stamped on every attempt, unlike startTime, which marks the first attempt only.
        params.startTime = System.currentTimeMillis();
        Context context = config.context;
        // With mediaType X this reads serverAddress + "/ad?appId=" + id + "&mediaType=X".
        String url = config.serverAddress + "/ad?appId=" + AdConfig.id + "&mediaType=" + params.mediaType.name();
        byte[] body = buildReport(context, params, isRetry).toString().getBytes(StandardCharsets.UTF_8);
        TaskExecutor.execute(new AdRequestTask(this, url, body, false, context, null, null));
    }

    private AdRequestReport buildReport(Context context, AdParams params, boolean isRetry) {
        AdRequestReport report = new AdRequestReport();
        report.version = "1";
        report.srcType = SourceType.SRC_APP;
        report.reqType = RequestType.REQ_AD;
        report.timeStamp = System.currentTimeMillis();
        report.appId = AdConfig.id;
        report.reqId = adInfo.traceId;
        // Tells the server whether this is a retry: 1 when send runs with isRetry true, otherwise
        // 0.
        report.retryReq = isRetry ? 1 : 0;
        // Without a context, no app, device or network info is added; only the header fields and
        // the slot are sent.
        if (context != null) {
            report.packageName = context.getPackageName();
            // A failed package lookup is swallowed, leaving the version, install and update times
            // and the app name unset.
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(report.packageName, 0);
                report.appVersion = info.versionName;
                report.appInstallTime = info.firstInstallTime;
                report.appUpdateTime = info.lastUpdateTime;
                report.appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            } catch (Exception ignored) {
            }
            report.devInfo = DeviceInfo.getInstance().toRequestInfo(context);
            // Device ids and location as the host's filter (given at init) allows or supplies them.
            AppFilter filter = DeviceUtils2.appFilter;
            report.devInfo.imei = OaidHelper.getOaid(context);
            // When the host filter forbids OAID use, the OAID the host supplies is sent; otherwise
            // OaidHelper.lastId is sent.
            report.devInfo.oaid = filter != null && !filter.isCanUseOaid() ? filter.getOaid() : OaidHelper.lastId;
            // Location is attached only when a filter exists, allows location and returns one.
            if (filter != null && filter.isCanUseLocation() && filter.getLocation() != null) {
                report.locInfo = new RewardDialogHandler(filter.getLocation());
            }
            report.envInfo = NetworkInfo.of(context);
        }
        SlotRequest slot = new SlotRequest();
        slot.slotId = params.identification;
        slot.spaceParam = params.buildParamsJson();
        // The slot reuses the trace id as its request uuid, so reqId and requestUuid match.
        slot.requestUuid = adInfo.traceId;
        report.adReqInfo = new ArrayList();
        report.adReqInfo.add(slot);
        return report;
    }

    /** Called on the request thread; the answer is handled on the main thread. */
    public final void onResponse(ActionRouter router) {
        timestamp = System.currentTimeMillis();
        // Only the timestamp is recorded on the calling thread; all handling of router happens in
        // Dispatch 5 on the main thread.
        TaskExecutor.runOnMain(new Dispatch(5, this, router));
    }

    public final void fail(int code) {
        // Returning state to 0 means a failed load no longer counts as being retried.
        state = 0;
        AdLoadListener listener = listenerRef == null ? null : (AdLoadListener) listenerRef.get();
        if (listener != null) {
            listener.onError(code);
        }
    }

    /** Sends the request again a second later. */
    public final void retry(String uuid) {
        // retried stays true during the one-second wait between scheduling and running.
        retried = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            retried = false;
            // A load marked finished during the wait is not sent again; because send keeps an
            // existing adInfo, uuid matters only when adInfo is null.
            if (!finished) {
                send(uuid, true);
            }
        }, 1000L);
    }
}
