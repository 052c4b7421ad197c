/*
 * Exercises DownloadDialogActivity against a local AdServerStub. setUp points AdConfig at the
 * stub, initializes DeviceUtils2, builds the dialog and gives it an AppInfoBean with a privacy
 * link and a DownloadTask in DownloadTaskStore, whose trackers hit the stub's dlstart and install
 * paths. Each test taps the dialog's progress bar, drains the looper until the dialog state and
 * the stub's hits match, then checks the intents, DownloadManager requests or registrations
 * Robolectric recorded. tearDown stops the stub and resets the static state touched here.
 */
package com.velmetra.libs.ad.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.internal.activity.BrowserAdActivity;
import com.octopus.ad.internal.activity.DownloadDialogActivity;
import com.octopus.server.AdServerStub;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad3.AdConfig;
import com.velmetra.libs.adrequest.OaidFetcher;
import com.velmetra.libs.appinfo.AppInfoBean;
import com.velmetra.libs.download.DownloadTask;
import com.velmetra.libs.task.DownloadTaskStore;
import com.velmetra.libs.ui.ActionHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The APK directory under the cache; the task saves there, and the install test creates
     * app.apk in it first.
     */
    private final File dir = new File(app.getCacheDir(), "apk");
    private AdServerStub server;
    private DownloadDialogActivity dialog;

    @Before
    public void setUp() throws Exception {
        server = new AdServerStub();
        AdConfig.getInstance().serverAddress = server.address();
        DeviceUtils2.initialize(app, "app-22", null);
        // The SDK opens the dialog for an ad's APK and hands it the task and the app's privacy info.
        dialog = Robolectric.buildActivity(DownloadDialogActivity.class).setup().get();
        // Set before any tap, because the privacy test expects the browser to open this bean's
        // privacyUrl.
        dialog.k = new AppInfoBean();
        dialog.k.privacyUrl = server.address() + "/landing?page=privacy";
        DownloadTask task = new DownloadTask();
        task.url = server.address() + "/media/app.apk";
        // The key is the URL, the same string the enqueue test expects as the request URI.
        task.key = task.url;
        task.dirPath = dir.getPath();
        task.fileName = "app.apk";
        task.title = "Demo app";
        task.tracker = new OaidFetcher();
        // payload gets the dlstart address and value the install address; the tests wait on those
        // hits to know the trackers have fired.
        task.tracker.payload = new ArrayList<>(Collections.singletonList(server.address() + "/track/dlstart"));
        task.tracker.value = new ArrayList<>(Collections.singletonList(server.address() + "/track/install"));
        // The task is stored as currentTask in the store obtained for this dialog, only after
        // every field above is filled.
        DownloadTaskStore.getInstance(dialog).currentTask = task;
    }

    @After
    public void tearDown() {
        server.stop();
        // Static state is dropped so that a later test does not see this test's server address or
        // leftover entries.
        AdConfig.instance = null;
        BrowserAdActivity.d.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Drains the main looper every 20 ms until done holds or 5 s pass. It never fails by
        // itself, so the asserts that follow catch a timeout.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void privacyLinkOpensBrowserAndDownloadButtonEnqueuesThenCancels() throws Exception {
        ((ViewGroup) dialog.progressBar.getParent()).getChildAt(0).performClick();
        // The first child of the progress bar's parent has just been clicked; the next started
        // activity must be the in-app browser.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserAdActivity.class.getName(), browser.getComponent().getClassName());
        BrowserAdActivity page = Robolectric.buildActivity(BrowserAdActivity.class, browser).setup().get();
        // The browser page must have loaded the privacy URL and must use BrowserWebViewClient.
        assertEquals(dialog.k.privacyUrl, shadowOf(page.b).getLastLoadedUrl());
        assertTrue(shadowOf(page.b).getWebViewClient() instanceof BrowserWebViewClient);
        // A download link on the page goes to the system viewer and closes the page.
        String apk = server.address() + "/media/other.apk";
        // An APK link is handed straight to the page's download listener, as the WebView would
        // hand it on such a link.
        shadowOf(page.b).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1);
        // getNextStartedActivity pops intents in order, so this is the intent that follows the
        // browser one.
        assertEquals(apk, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());

        dialog.progressBar.performClick();
        // The first tap starts the download; the wait lasts until the dialog reports downloading
        // and dlstart has hit the stub.
        waitFor(() -> dialog.isDownloading && !server.hits("dlstart").isEmpty());
        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The request enqueued under dialog.downloadId must carry the task's URL, the dir/app.apk
        // destination, the title and the APK mime type.
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(dialog.downloadId));
        assertEquals(Uri.parse(server.address() + "/media/app.apk"), request.getUri());
        assertEquals(Uri.fromFile(new File(dir, "app.apk")), request.getDestination());
        assertEquals("Demo app", request.getTitle());
        assertEquals("application/vnd.android.package-archive", request.getMimeType());

        dialog.progressBar.performClick();
        // The second tap cancels: the wait lasts until downloading is off and the expected toast
        // appears; then no request remains and the bar shows its starting text.
        waitFor(() -> !dialog.isDownloading && "已取消下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, manager.getRequestCount());
        assertEquals("立即下载", dialog.progressBar.progressText);
    }

    @Test
    public void alreadyDownloadedFileIsInstalledThroughTheFileProvider() throws Exception {
        File apk = new File(dir, "app.apk");
        // Both calls must return true, so the directory must not exist yet and the file must be
        // new.
        assertTrue(dir.mkdirs() && apk.createNewFile());
        dialog.progressBar.performClick();
        // With the file already present, the tap must start an activity and hit the install
        // tracker.
        waitFor(() -> shadowOf(dialog).peekNextStartedActivity() != null && !server.hits("install").isEmpty());
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI from the provider with this authority, and its path equals the
        // file's absolute path.
        assertEquals("com.quatatix.octopus.octopus.provider", install.getData().getAuthority());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // Installing an existing file enqueues nothing, never reports downloading and never hits
        // dlstart.
        assertFalse(dialog.isDownloading);
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertTrue(server.hits("dlstart").isEmpty());
    }

    @Test
    public void downloadButtonRegistersOneObserverAndReceiverHowOftenItIsTapped() throws Exception {
        dialog.progressBar.performClick();
        // A start tap and a cancel tap in turn; each wait lets the dialog finish its state change
        // before the next tap.
        waitFor(() -> dialog.isDownloading);
        dialog.progressBar.performClick();
        waitFor(() -> !dialog.isDownloading);
        // After both taps, exactly one content observer on my_downloads and one
        // ACTION_DOWNLOAD_COMPLETE receiver are registered, so the second tap added none.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Uri.parse("content://downloads/my_downloads")).size());
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).count());
    }

    @Test
    public void progressIsShownOnADeviceWithACommaDecimalSeparator() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale formats decimals with a comma, which is the case under test; the
        // default is restored in finally even when an assert fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            dialog.progressBar.performClick();
            waitFor(() -> dialog.isDownloading && !server.hits("dlstart").isEmpty());
            // the download's row as the device's DownloadManager answers it: 1234 of 5000 bytes, running
            dialog.downloadManager = new DownloadManager(app) {
                @Override
                public Cursor query(DownloadManager.Query query) {
                    MatrixCursor row = new MatrixCursor(new String[]{"bytes_so_far", "total_size", "status"});
                    row.addRow(new Object[]{1234L, 5000L, DownloadManager.STATUS_RUNNING});
                    return row;
                }
            };
            // onChange is called on dialog.d directly instead of waiting for a real change
            // notification.
            dialog.d.onChange(false);
            // 1234 / 5000 is 24.68 %; the asserts require 24.6, one decimal kept by cutting rather
            // than rounding to 24.7, written with a dot despite the German locale.
            assertEquals(24.6f, dialog.progressBar.progress, 0f);
            assertEquals("24.6%", dialog.progressBar.progressText);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** A view that runs its own action on a click. */
    private static final class ActionView implements View.OnCreateContextMenuListener, ActionHost {
        /**
         * Counts performAction calls; the context-menu callback does nothing and only completes
         * the listener type.
         */
        int actions;

        public void performAction() { actions++; }
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) { }
    }

    @Test
    public void aClickOnAViewThatRunsItsOwnActionRunsItOnce() {
        ActionView target = new ActionView();
        View view = new View(app);
        // ClickDispatcher gets the target and 3; one click must lead to exactly one performAction.
        view.setOnClickListener(new ClickDispatcher(target, 3));
        view.performClick();
        assertEquals(1, target.actions);
    }
}
