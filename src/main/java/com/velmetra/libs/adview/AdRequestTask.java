/*
 * Posts a request body to an ad URL, parses the reply into an ActionRouter and hands that result
 * on. run() opens the connection and writes the body through AdBaseController helpers, and records
 * the response code and timestamps on the controller. Any non-200 code, zero-length reply or
 * exception becomes the shared NO_AD result. Delivery happens in finally. With a results list and
 * latch, the result is appended and the latch counted down, so a waiting thread can gather several
 * tasks. Otherwise the result goes straight to onResponse unless this is a preload.
 */
package com.velmetra.libs.adview;

import android.content.Context;

import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.AdParams;
import com.velmetra.libs.log.LogUtil;
import com.velmetra.libs.model.AdResponse;
import com.velmetra.libs.utils.SdkHelper;
import com.quatatix.octopus.R;
import com.octopus.ad.utils.OctUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class AdRequestTask implements Runnable {

    public final AdBaseController controller;
    public final String url;
    public final byte[] body;
    public final boolean preload;
    public final Context context;
    public final ArrayList results;
    public final CountDownLatch latch;

    public AdRequestTask(AdBaseController controller,
                         String url,
                         byte[] body,
                         boolean preload,
                         Context context,
                         ArrayList results,
                         CountDownLatch latch) {
        this.controller = controller;
        this.url = url;
        this.body = body;
        this.preload = preload;
        this.context = context;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        OutputStream out = null;
        InputStream in = null;
        ActionRouter action = null;
        try {
            String requestUrl = this.url;
            // Any app id other than the fixed literal gets "&v=1" appended. The suffix starts with
            // '&', so it only extends a query string the URL already has.
            if (!"OctopusGroup".equals(controller.adParams.appId)) {
                requestUrl = requestUrl + "&v=1";
            }

            connection = AdBaseController.openConnection(controller, new URL(requestUrl));
            out = AdBaseController.writeBody(controller, connection, this.body);
            connection.connect();
            // The timestamp is set before and after getResponseCode, which waits for the reply
            // headers, so the stored time follows the reply.
            controller.timestamp = System.currentTimeMillis();
            controller.responseCode = connection.getResponseCode();
            controller.timestamp = System.currentTimeMillis();
            if (controller.responseCode != 200) {
                action = AdBaseController.NO_AD;
                return;
            }
            // getContentLength gives -1 when the length is unknown, so only an explicit zero
            // counts as blank and replies of unknown length still go on to be parsed.
            if (connection.getContentLength() == 0) {
                LogUtil.warn(LogUtil.getString(R.string.response_blank));
                action = AdBaseController.NO_AD;
                return;
            }

            in = connection.getInputStream();

            String requestTag = controller.requestTag;
            AdParams params = controller.adParams;
            AdResponse response = AdResponse.parse(in, params.identification, requestTag, params.startTime, this.preload);

            // A preload carries no price: amount stays "0", and only a normal load takes the
            // parsed amount.
            String amount = "0";
            if (!preload) {
                amount = response.amount;
            }
            // The preload flag is stored per placement id. It is set when the reply marks itself
            // as a preload and removed otherwise, so it always reflects the latest parsed reply.
            String preloadKey = "isPreload_" + controller.adParams.identification;
            if (response.isPreload) {
                SdkHelper.putConfigValue(context, preloadKey, Boolean.TRUE);
            } else {
                SdkHelper.removeConfigValue(context, preloadKey);
            }
            controller.timestamp = System.currentTimeMillis();
            action = new ActionRouter(response, params, params.mediaType, controller.requestTag, amount);
            // Failures in the init report or in sync are swallowed here, so they cannot send the
            // already built router to the outer catch and replace it with NO_AD.
            try {
                if (response.reportInit) {
                    AdConfig config = AdConfig.getInstance();
                    // The init report is sent only once per process.
                    if (!config.initReported) {
                        config.initReported = true;
                        try {
                            OctUtil.a().d(1, config.initParam);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                if (response.needsSync) {
                    AdConfig.getInstance().sync(action.syncData);
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
            // A DNS failure is recognised only by the message prefix; a null message leaves the
            // flag false.
            controller.hostUnresolved = null != e.getMessage()
                    && e.getMessage().startsWith("Unable to resolve host");
            controller.timestamp = System.currentTimeMillis();
            action = AdBaseController.NO_AD;
            AdBaseController.recordError(controller, e.toString());
        } finally {
            // Hand the result over, then release the connection.
            try {
                if (results != null
                        && latch != null) {
                    // In load mode 1, a real result (not null, not NO_AD and without response code
                    // "204") also reaches onResponse at once, before it is queued for the waiting
                    // thread.
                    if (AdConfig.getInstance().loadMode == 1
                            && action != null && action != AdBaseController.NO_AD
                            && !action.responseCode.equals("204")) {
                        controller.onResponse(action);
                    }
                    results.add(action);
                    latch.countDown();
                } else if (!preload) {
                    controller.onResponse(action);
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
