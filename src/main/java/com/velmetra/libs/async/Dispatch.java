/*
 * Runs one of many small jobs chosen by an integer kind, so a single Runnable type can be posted
 * to executors, handlers and queues with two untyped arguments. Each kind casts first and second
 * to the types it expects, so the constructor call and the kind must agree or run throws
 * ClassCastException. Several kinds chain: kind 3 posts kind 4 toasts through
 * TaskExecutor.runOnMain, kind 11 accepts sockets and submits a kind 10 job for each one, and kind
 * 1 re-dispatches itself through its queue's scheduler. Most kinds swallow exceptions, so failures
 * show only through the callbacks, diagnostics or early returns each kind chooses.
 */
package com.velmetra.libs.async;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.velmetra.libs.adview.ActionRouter;
import com.velmetra.libs.adview.AppForegroundListener;
import com.velmetra.libs.adview.AdBaseController;
import com.velmetra.libs.adview.AdSession;
import com.velmetra.libs.adview.NativeAdLayoutTask;
import com.velmetra.libs.adwebview.AdHostView;
import com.velmetra.libs.adwebview.AdWebView;
import com.velmetra.libs.adwebview.AdWebViewImpl;
import com.velmetra.libs.adwebview.PreloadTarget;
import com.velmetra.libs.banner.BannerHolder;
import com.velmetra.libs.common.Diagnostics;
import com.velmetra.libs.core.HttpRequest;
import com.velmetra.libs.core.HttpResult;
import com.velmetra.libs.core.AdCallback;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.ad3.CallbackHub;
import com.velmetra.libs.dispatcher.DispatchEvent;
import com.velmetra.libs.dispatcher.EventDispatcher;
import com.velmetra.libs.dispatcher.Scheduler;
import com.velmetra.libs.dispatch2.CoroutineExceptions;
import com.velmetra.libs.download.DownloadStateManager;
import com.velmetra.libs.download.DownloadTask;
import com.velmetra.libs.appstate.ImageLoadTask;
import com.velmetra.libs.coroutines.EmptyCoroutineContext;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.util.AppUtils;
import com.velmetra.libs.imageloader.BitmapLoadCallback;
import com.velmetra.libs.net.ProxyHelper;
import com.velmetra.libs.payload.EventPayload;
import com.velmetra.libs.proxy.ProxyException;
import com.velmetra.libs.proxy.ProxyRequest;
import com.velmetra.libs.proxy.ProxyServer;
import com.velmetra.libs.queue.RunnableQueue;
import com.velmetra.libs.listener.AdInteractionCallback;
import com.velmetra.libs.io.TaskRunnable;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.adrequest.OaidFetcher;
import com.velmetra.libs.transition.TransitionAnimator;
import com.velmetra.libs.ad.DeviceUtils;
import com.quatatix.octopus.R;
import com.octopus.ad.internal.activity.DownloadDialogActivity;
import com.octopus.ad.utils.OctUtil;
import com.octopus.ad.widget.FlickerProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@code kind}; {@code first} and {@code second} carry its arguments.
 */
public final class Dispatch implements Runnable {
    public final int kind;
    public final Object first;
    /**
     * Not final because kind 1 replaces it with each runnable polled from the queue, carrying the
     * next task into a re-dispatched run.
     */
    public Object second;

    public Dispatch(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Same as the three-argument form, with the two arguments taken in reverse order.
    public Dispatch(int kind, Object second, Object first, boolean reversed) {
        // The boolean is never read; only the parameter order differs from the three-argument
        // constructor.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final void run() {
        // Every kind not listed below, including negative values, falls to the default branch,
        // which casts first to EventPayload and second to EventDispatcher.
        switch (this.kind) {
            case 0: {
                LoadTask loadTask = (LoadTask) this.first;
                try {
                    // The first path is built from the directory in second, the file held in
                    // connection and the URL; if that file already passes isVerified the job ends
                    // early, and the finally block still deletes connection's file.
                    File cachedFile = FileDownloader.buildFile((File) this.second, (File) loadTask.connection, loadTask.url);
                    if (FileDownloader.isVerified((Context) loadTask.host, cachedFile)) {
                        return;
                    }
                    // Otherwise a second path, built from the file held in inputStream, is stored
                    // for the URL and its state is marked false before the in-progress check.
                    File targetFile = FileDownloader.buildFile((File) this.second, (File) loadTask.inputStream, loadTask.url);
                    FileDownloader.storePath((Context) loadTask.host, loadTask.url, targetFile.getAbsolutePath());
                    FileDownloader.markState((Context) loadTask.host, loadTask.url, false);
                    String url = loadTask.url;
                    boolean inProgress;
                    // Pending and active URL sets are read together under FileDownloader.lock, so
                    // a URL that is already queued or running is not recorded a second time.
                    synchronized (FileDownloader.lock) {
                        inProgress = FileDownloader.pendingUrls.contains(url) || FileDownloader.activeUrls.contains(url);
                    }
                    if (!inProgress) {
                        if (FileDownloader.recordDownload((Context) loadTask.host, loadTask.url, targetFile.getAbsolutePath())) {
                            targetFile.getAbsolutePath();
                        }
                    }
                } catch (Throwable th) {
                } finally {
                    // Runs on every path, including the early return and any swallowed exception,
                    // so the file referenced by connection is always removed.
                    FileDownloader.deleteFile((File) loadTask.connection);
                }
                return;
            }
            case 1: {
                RunnableQueue runnableQueue = (RunnableQueue) this.first;
                Scheduler scheduler = runnableQueue.dispatcher;
                // Runs queued tasks in batches of at least 16 before asking the scheduler whether
                // to yield. For example, with 40 tasks queued and isDispatchNeeded true, this run
                // executes 16, stores the 17th in second, and re-dispatches itself; if dispatch is
                // never needed, it drains the whole queue.
                int count = 0;
                do {
                    try {
                        ((Runnable) this.second).run();
                    } catch (Throwable th) {
                        // A throwing task goes to the coroutine exception handler instead of
                        // ending the loop, so later queued tasks still run.
                        CoroutineExceptions.handleException(EmptyCoroutineContext.INSTANCE, th);
                    }
                    Runnable runnable = runnableQueue.poll();
                    // An empty queue ends the job without re-dispatching, so nothing stays
                    // scheduled when there is no work.
                    if (runnable == null) {
                        return;
                    }
                    this.second = runnable;
                } while (++count < 16 || !scheduler.isDispatchNeeded(runnableQueue));
                // Re-posts this same object with the next task already held in second, letting
                // other work on the scheduler run between batches.
                scheduler.dispatch(runnableQueue, this);
                return;
            }
            case 2: {
                // Attaches the banner's host view only when both the view and the container in
                // second exist; otherwise nothing happens.
                AdHostView adHostView = ((BannerHolder) this.first).hostView;
                if (adHostView != null) {
                    ViewGroup viewGroup = (ViewGroup) this.second;
                    if (viewGroup != null) {
                        adHostView.attachTo(viewGroup);
                    }
                }
                return;
            }
            case 3: {
                DownloadDialogActivity downloadDialogActivity = (DownloadDialogActivity) this.first;
                DownloadTask downloadTask = (DownloadTask) this.second;
                HashMap<String, Boolean> downloadingMap = downloadDialogActivity.downloadingMap;
                // A key already mapped to TRUE counts as a download in progress, so only a
                // repeated-click toast is shown.
                if (downloadingMap != null && downloadingMap.get(downloadTask.key) != null && Boolean.TRUE.equals(downloadDialogActivity.downloadingMap.get(downloadTask.key))) {
                    TaskExecutor.runOnMain(new Dispatch(4, downloadDialogActivity, "正在下载…请勿重复点击"));
                    return;
                }
                String dirPath = downloadTask.dirPath;
                OaidFetcher oaidFetcher = downloadTask.tracker;
                String key = downloadTask.key;
                String url = downloadTask.url;
                String fileName = downloadTask.fileName;
                File file = new File(dirPath, fileName);
                // An existing file at dirPath/fileName is treated as complete: the busy state is
                // cleared and the package is opened through a FileProvider URI instead of being
                // downloaded again.
                if (file.exists()) {
                    try {
                        DownloadStateManager.forActivity(downloadDialogActivity).setBusy(false);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.intent.action.VIEW");
                        Uri uriForFile = FileProvider.getUriForFile(downloadDialogActivity, downloadTask.authority, file);
                        // Value 3 combines FLAG_GRANT_READ_URI_PERMISSION (1) and
                        // FLAG_GRANT_WRITE_URI_PERMISSION (2), so the receiving app can open the
                        // content URI.
                        intent.addFlags(3);
                        if (uriForFile != null) {
                            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                            downloadDialogActivity.startActivity(intent);
                            // After launching, the URL list in tracker.value goes to prefetchUrls;
                            // the download-start path passes tracker.payload instead.
                            if (oaidFetcher != null) {
                                DeviceUtils.prefetchUrls((ArrayList) oaidFetcher.value);
                            }
                        }
                    } catch (Exception e) {
                    }
                    return;
                }
                try {
                    // While isDownloading is set, a tap cancels: cancelDownload gets the stored
                    // id, the progress bar is reset to zero with its normal colour and start
                    // label, the flag is cleared and a cancel toast is shown.
                    if (downloadDialogActivity.isDownloading) {
                        downloadDialogActivity.cancelDownload(downloadDialogActivity.downloadId);
                        FlickerProgressBar flickerProgressBar = downloadDialogActivity.progressBar;
                        flickerProgressBar.setStop(true);
                        flickerProgressBar.progress = 0.0f;
                        flickerProgressBar.isFinished = false;
                        flickerProgressBar.currentColor = flickerProgressBar.normalColor;
                        flickerProgressBar.progressText = "立即下载";
                        flickerProgressBar.redraw();
                        downloadDialogActivity.isDownloading = false;
                        TaskExecutor.runOnMain(new Dispatch(4, downloadDialogActivity, "已取消下载"));
                        return;
                    }
                    // Set before enqueueing so the next tap on this dialog takes the cancel branch
                    // above.
                    downloadDialogActivity.isDownloading = true;
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setTitle(downloadTask.title);
                    request.setDescription(downloadTask.description);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationUri(Uri.fromFile(file));
                    request.setMimeType("application/vnd.android.package-archive");
                    // The returned id is kept for cancelling and mapped back to the task key in
                    // downloadIdMap; the key is then marked TRUE so the duplicate check at the top
                    // catches later taps.
                    long downloadId = downloadDialogActivity.downloadManager.enqueue(request);
                    downloadDialogActivity.downloadId = downloadId;
                    HashMap<Long, String> downloadIdMap = downloadDialogActivity.downloadIdMap;
                    if (downloadIdMap != null) {
                        downloadIdMap.put(Long.valueOf(downloadId), key);
                    }
                    HashMap<String, Boolean> states = downloadDialogActivity.downloadingMap;
                    if (states != null) {
                        states.put(key, Boolean.TRUE);
                    }
                    TaskExecutor.runOnMain(new Dispatch(4, downloadDialogActivity, "已开始下载…"));
                    if (oaidFetcher != null) {
                        DeviceUtils.prefetchUrls((ArrayList) oaidFetcher.payload);
                    }
                    return;
                } catch (Exception e) {
                    try {
                        if (TextUtils.isEmpty(url) || !url.contains("http")) {
                            return;
                        }
                        HashMap<String, Boolean> states = downloadDialogActivity.downloadingMap;
                        if (states != null) {
                            states.put(key, Boolean.TRUE);
                        }
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        downloadDialogActivity.startActivity(intent);
                        return;
                    } catch (Exception inner) {
                        return;
                    }
                }
            }
            case 4:
                // Shows the message in second as a short toast through the application context of
                // the dialog in first.
                Toast.makeText(((DownloadDialogActivity) this.first).getApplicationContext(), (String) this.second, Toast.LENGTH_SHORT).show();
                return;
            case 5: {
                AdBaseController adBaseController = (AdBaseController) this.first;
                ActionRouter actionRouter = (ActionRouter) this.second;
                // A null response or missing adInfo logs the no-response message and fails the
                // controller with 80100.
                if (actionRouter == null || adBaseController.adInfo == null) {
                    Diagnostics.warn(Diagnostics.getMessage(R.string.no_response));
                    adBaseController.fail(80100);
                    return;
                }
                // A retry is attempted only while the controller is unfinished, retryInterval is
                // nonzero and the time since startTime is within it. For example, with
                // retryInterval 3000 and 3500 ms elapsed, the controller fails with 80003.
                if (actionRouter.needsRetry) {
                    int retryInterval = AdConfig.getInstance().retryInterval;
                    if (adBaseController.finished || retryInterval == 0 || System.currentTimeMillis() - adBaseController.startTime > retryInterval) {
                        adBaseController.fail(80003);
                        return;
                    }
                    Log.i("OctopusAd", "80003重试");
                    // A fresh trace id and state 1 are set before retrying; if retried is already
                    // true, retry is not called again.
                    adBaseController.adInfo.traceId = AdTraceUtil.createTrace(UUID.randomUUID().toString());
                    adBaseController.state = 1;
                    if (adBaseController.retried) {
                        return;
                    }
                    adBaseController.retry("");
                    return;
                }
                // A response code of "204" is marked as no-content and failed with 80100 rather
                // than delivered.
                if ("204".equals(actionRouter.responseCode)) {
                    AdBaseController.markNoContent(actionRouter);
                    adBaseController.fail(80100);
                    return;
                }
                // The listener is held by a reference that may have been cleared; with no listener
                // the ad is failed instead of delivered.
                AdCallback adCallback = (AdCallback) adBaseController.listenerRef.get();
                if (adCallback != null) {
                    adCallback.onLoaded(actionRouter);
                } else {
                    adBaseController.fail(80100);
                }
                return;
            }
            case 6: {
                Bitmap bitmap = (Bitmap) this.second;
                AdEventHandler adEventHandler = (AdEventHandler) this.first;
                try {
                    // A non-null bitmap in second becomes the close view's background; the bitmap
                    // held in host is set as its image either way.
                    if (bitmap != null) {
                        ((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).closeView.setBackground(new BitmapDrawable(((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).session.context.getResources(), bitmap));
                    }
                    ((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).closeView.setImageBitmap((Bitmap) adEventHandler.host);
                    // The placeholder is hidden and the session reported rendered only after both
                    // images are set.
                    View view = ((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).session.placeholder;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    AdSession.onRendered(((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).session);
                    return;
                } catch (Exception e) {
                    AdInteractionCallback renderCallback = ((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).session.interactionCallback;
                    if (renderCallback != null) {
                        renderCallback.onAdRenderFailed(80101);
                    }
                    ActionRouter actionRouter = ((NativeAdLayoutTask) ((CallbackHub) adEventHandler.payload).payload).session.router;
                    if (actionRouter != null) {
                        actionRouter.reportError(e.getMessage());
                    }
                    return;
                }
            }
            case 7: {
                String message = (String) this.second;
                try {
                    byte[] bytes;
                    // A non-empty message is posted as a JSON object with one message field to the
                    // URL in first; a null or empty message posts an empty body, and any error is
                    // ignored.
                    if (!TextUtils.isEmpty(message)) {
                        JSONObject json = new JSONObject();
                        json.put("message", message);
                        bytes = json.toString().getBytes();
                    } else {
                        bytes = new byte[0];
                    }
                    AppUtils.postJson((String) this.first, bytes);
                } catch (Exception unused) {
                }
                return;
            }
            case 8: {
                ActionRouter actionRouter = ((AppForegroundListener) this.first).host;
                try {
                    // Updates the state to 6 and clears active; a failure here is ignored so the
                    // listener removal below still runs.
                    OctUtil.getInstance().updateState(6);
                    actionRouter.active = false;
                } catch (Throwable unused) {
                }
                // The listener in second is removed from the hub only while the router is not
                // destroyed.
                if (!actionRouter.destroyed) {
                    CallbackHub.getInstance().removeListener((AppForegroundListener) this.second);
                }
                return;
            }
            case 9:
                ((HttpRequest) ((TaskRunnable) this.first).payload).deliver((HttpResult) this.second);
                return;
            case 10: {
                ProxyServer proxyServer = (ProxyServer) this.first;
                Socket socket = (Socket) this.second;
                try {
                    try {
                        // Parses one request from the socket; a decoded URL of "ping" gets the
                        // ping reply, and any other URL goes to the handler that resolve returns
                        // for it.
                        ProxyRequest request = ProxyRequest.parse(socket.getInputStream());
                        Diagnostics.debug("Request to cache proxy:" + request);
                        String decodedUrl = DeviceUtils.urlDecode(request.url);
                        if ("ping".equals(decodedUrl)) {
                            ProxyHelper.respondPing(socket);
                        } else {
                            proxyServer.resolve(decodedUrl).process(request, socket);
                        }
                    } catch (SocketException e) {
                        Diagnostics.recordError(5);
                    } catch (ProxyException e) {
                        new ProxyException("Error processing request", e);
                        Diagnostics.recordFailure(5);
                    } catch (IOException e) {
                        new ProxyException("Error processing request", e);
                        Diagnostics.recordFailure(5);
                    }
                    return;
                } finally {
                    // Closes the socket on every path, then logs the remaining connection count.
                    ProxyServer.closeSocket(socket);
                    StringBuilder builder = new StringBuilder("Opened connections: ");
                    builder.append(proxyServer.countConnections());
                    Diagnostics.debug(builder.toString());
                }
            }
            case 11: {
                // Counts down before the accept loop begins, so a thread waiting on this latch is
                // released once the server is ready to accept.
                CountDownLatch countDownLatch = (CountDownLatch) this.second;
                countDownLatch.countDown();
                ProxyServer proxyServer = (ProxyServer) this.first;
                try {
                    // Each accepted socket is handed to the executor as a kind 10 job, so a slow
                    // client does not block further accepts; the loop ends on interrupt or when
                    // accept throws, for example after the server socket is closed.
                    while (!Thread.currentThread().isInterrupted()) {
                        Socket socket = proxyServer.serverSocket.accept();
                        Diagnostics.debug("Accept new socket " + socket);
                        proxyServer.executor.submit(new Dispatch(10, proxyServer, socket));
                    }
                } catch (Exception e) {
                    new ProxyException("Error during waiting connection", e);
                    Diagnostics.recordFailure(5);
                }
                return;
            }
            case 12: {
                String url = (String) this.second;
                ProxyServer proxy = AdConfig.getInstance().getProxy();
                // Nothing is fetched when no proxy is configured or the URL is already cached.
                if (proxy == null || proxy.isCached(url)) {
                    return;
                }
                InputStream inputStream = null;
                try {
                    // Reads the proxied URL to its end in 1024-byte chunks and discards the bytes,
                    // so the proxy fills its cache as a side effect.
                    inputStream = new URL(proxy.getProxyUrl(url)).openStream();
                    do {
                    } while (inputStream.read(new byte[1024]) != -1);
                    inputStream.close();
                } catch (Exception e) {
                    PreloadTarget preloadTarget = (PreloadTarget) this.first;
                    if (preloadTarget != null) {
                        preloadTarget.view.setReady(false);
                    }
                    Diagnostics.warn("preload fail:" + url);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception unused) {
                        }
                    }
                }
                return;
            }
            case 13: {
                Bitmap bitmap = (Bitmap) this.second;
                AdEventHandler adEventHandler = (AdEventHandler) this.first;
                AdEventHandler innerHandler = (AdEventHandler) adEventHandler.payload;
                try {
                    // A non-null bitmap in second becomes the image view's background; the bitmap
                    // held in the outer handler's host is set as its image either way.
                    if (bitmap != null) {
                        ((ImageView) innerHandler.host).setBackground(new BitmapDrawable(((AdWebViewImpl) innerHandler.payload).contextWrapper.getResources(), bitmap));
                    }
                    ((ImageView) innerHandler.host).setImageBitmap((Bitmap) adEventHandler.host);
                    // On success the host is marked ready before finishing rendering; on an
                    // exception it is marked not ready and rendering still finishes, so the host
                    // hears back in both cases.
                    AdHostView adHostView = ((AdWebViewImpl) innerHandler.payload).adHost;
                    if (adHostView != null) {
                        adHostView.setReady(true);
                        ((AdWebViewImpl) innerHandler.payload).adHost.finishRender();
                    }
                    return;
                } catch (Exception e) {
                    AdHostView adHostView = ((AdWebViewImpl) innerHandler.payload).adHost;
                    if (adHostView != null) {
                        adHostView.setReady(false);
                        ((AdWebViewImpl) innerHandler.payload).adHost.finishRender();
                    }
                    return;
                }
            }
            case 14: {
                // The animation is cleared before the web view in first is refreshed and rebuilt
                // afterwards, so the refresh runs with no animation in place.
                TransitionAnimator transitionAnimator = (TransitionAnimator) this.second;
                transitionAnimator.clearAnimation();
                ((AdWebView) this.first).refresh();
                transitionAnimator.updateAnimations();
                return;
            }
            case 15:
                ((EventDispatcher) this.first).dispatch((DispatchEvent) this.second);
                return;
            case 16:
                ((BitmapLoadCallback) ((ImageLoadTask) ((TaskRunnable) this.first).payload).listener).onBitmapLoaded((Bitmap) this.second);
                return;
            case 17: {
                // The bitmap is applied only when the load task still has a target view; a null
                // target leaves it unused.
                ImageView imageView = (ImageView) ((LoadTask) this.first).target;
                if (imageView != null) {
                    imageView.setImageBitmap((Bitmap) this.second);
                }
                return;
            }
            default:
                ((EventDispatcher) this.second).dispatchPayload((EventPayload) this.first);
                return;
        }
    }
}
