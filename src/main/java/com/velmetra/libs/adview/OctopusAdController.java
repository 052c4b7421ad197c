/*
 * Controller for one ad placement. The constructor initialises device info, builds request
 * parameters from an encoded random id, the placement id and the media type, and creates a fetcher
 * and an event handler bound to itself. show() starts the fetcher at most once per controller, and
 * only while the request is valid; otherwise it reports a code through the handler. After a load,
 * the handler's host is treated as the ad session: reportTracking fires tracking URLs carrying a
 * price and finishes the session, while updateState passes a win price to the session's router.
 * Both swallow any Throwable.
 */
package com.velmetra.libs.adview;

import android.content.Context;
import android.text.TextUtils;

import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.util.AppUtils;
import com.velmetra.libs.ad3.AdFetcher;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.ad3.KeyedRequest;
import com.velmetra.libs.ad3.MediaSource;
import com.velmetra.libs.ad3.MediaType;
import com.velmetra.libs.data.AdData;
import com.velmetra.libs.data.AdModel;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.log.LogUtil;
import com.velmetra.libs.model.AdInfo;
import com.velmetra.libs.adrequest.BuildInfo;
import com.velmetra.libs.trace.AdTraceUtil;

import java.util.ArrayList;
import java.util.UUID;

public final class OctopusAdController extends AdBaseController implements MediaSource {

    public final AdParams request;
    public final AdEventHandler handler;
    public final AdFetcher reporter;
    public final Context context;

    public AdModel adModel;

    /**
     * timeoutMs and startTime are compared only in isFresh; while both stay 0, isFresh returns
     * false.
     */
    public long timeoutMs;
    public long startTime;
    public int price;
    public boolean closed;
    public boolean shown;

    public OctopusAdController(Context context, String placementId, MediaType mediaType) {
        closed = false;
        shown = false;
        this.context = context;
        DeviceUtils.initDeviceInfo(context.getApplicationContext());
        DeviceUtils2.setUp(context.getApplicationContext());
        DeviceUtils2.warmUp(context.getApplicationContext());
        // Each controller gets its own request id, taken from a fresh random UUID passed through
        // AdTraceUtil.encode.
        request = new AdParams(
                context,
                AdTraceUtil.encode(UUID.randomUUID().toString())
        );
        request.identification = placementId;
        request.mediaType = mediaType;
        reporter = new AdFetcher(this);
        reporter.updatePeriod(-1, "");
        handler = new AdEventHandler(this);
    }

    @Override
    public final MediaType getMediaType() {
        return request.mediaType;
    }

    public final boolean show(PendingSet set) {
        // A repeat call logs error code 5 and returns false without touching the fetcher. Only the
        // valid path below sets shown, and the shown code never clears it.
        if (shown) {
            LogUtil.errorCode(5);
            return false;
        }

        if (request.isValid()) {
            // stop is called before start with an empty string. shown becomes true only on this
            // path, so a call with an invalid request can be retried later.
            reporter.stop();
            reporter.start("");
            shown = true;
            return true;
        }
        if (null != handler) {
            handler.setPeriod(80000);
        }

        return false;
    }

    public final boolean isFresh() {
        // Example: with timeoutMs 30000 and startTime 10000 ms ago, the difference 10000 is below
        // 30000, so the result is true. At 30000 ms or later it is false.
        return System.currentTimeMillis() - startTime < timeoutMs;
    }

    @Override
    public final boolean isReady() {
        return request.isValid();
    }

    /**
     * The handler's host is cast first to AdData and then to AdSession. A host of another type
     * throws ClassCastException, which the outer catch swallows, so nothing is fired and the
     * session is not finished.
     */
    public final void reportTracking(int price) {
        try {
            if (null != handler) {
                AdData data = (AdData) handler.host;
                if (data != null) {
                    AdSession session = (AdSession) data;
                    AdInfo info = session.adInfo;
                    if (info != null) {
                        ArrayList list = info.extraList;
                        if (null != list) {
                            // Entries in the info's extra list are cast to BuildInfo one by one;
                            // null entries and those with an empty hardware string are skipped.
                            for (int i = 0; i < list.size(); i++) {
                                BuildInfo item = (BuildInfo) list.get(i);
                                if (item != null && !TextUtils.isEmpty(item.hardware)) {
                                    // The price is substituted into each non-empty hardware URL,
                                    // which is then fired. The session is finished even when there
                                    // is no info.
                                    String trackingUrl = AppUtils.replaceWinPrice(price, item.hardware);
                                    new KeyedRequest(trackingUrl, 0).execute();
                                }
                            }
                        }
                    }
                    session.finish();
                }
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * Passes the win price to the session's router and does nothing if any link in the chain is
     * missing.
     */
    public final void updateState(int winPrice) {
        try {
            if (null != handler) {
                AdData data = (AdData) handler.host;
                if (data != null) {
                    ActionRouter router = ((AdSession) data).actionRouter;
                    if (null != router) {
                        router.setState(winPrice);
                    }
                }
            }
        } catch (Throwable unused) {
        }
    }
}
