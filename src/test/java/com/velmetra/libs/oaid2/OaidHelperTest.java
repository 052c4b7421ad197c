/*
 * Checks how the advertising id is found on devices from different makers and how failures reach
 * the listener. Tests set the brand and manufacturer, then provide that maker's source: a system
 * property with a content provider, a bindable service, or the keyguard system service. init
 * clears OaidHelper's static state, runs it, lets the main looper finish any service binding, and
 * returns the id it stored. Further tests register Recorder listeners directly with single
 * suppliers, and check that providers, clients, cursors and APK files are released on both the
 * success and the failure paths.
 */
package com.velmetra.libs.oaid2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.OaidKeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.appstate.NubiaOaidSupplier;
import com.velmetra.libs.vendorid.VendorIdSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** OaidHelper.init -> DeviceUtils.getDeviceHelper -> the maker's provider -> OaidListener. */
@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // OaidHelper keeps its state in statics, so each test has to reset them or an earlier id
        // would be returned.
        OaidHelper.initialized = false;
        OaidHelper.lastId = "";
        com.android.id.impl.IdProviderImpl.oaid = null;
        ShadowSystemProperties.reset();
    }

    @Test
    public void initDeliversEachMakersIdToTheMonitor() throws Exception {
        maker("xiaomi");
        // This maker's id is read from a static field that the test sets directly.
        com.android.id.impl.IdProviderImpl.oaid = "mi-1";
        assertEquals("mi-1", init());

        maker("vivo");
        // The provider is queried only when this system property declares support; the fallback
        // test below leaves it out.
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        // The provider is set up under its authority with the id stored under the "OAID" key.
        Robolectric.setupContentProvider(com.vivo.vms.IdProvider.class, "com.vivo.vms.IdProvider").ids.put("OAID", "vivo-1");
        assertEquals("vivo-1", init());

        maker("Coolpad");
        // For this maker the id comes from binding its service, so its package has to be installed
        // first.
        service(com.coolpad.deviceidsupport.DeviceIdService.class, "coolpad-1", "com.coolpad.deviceidsupport", null);
        assertEquals("coolpad-1", init());

        maker("nubia");
        Robolectric.setupContentProvider(cn.nubia.identity.IdentityProvider.class, "cn.nubia.identity").id = "nubia-1";
        assertEquals("nubia-1", init());

        // Other makers: the keyguard service, then com.android.creator, then MSA, each taking over.
        maker("other");
        OaidKeyguardManager keyguard = new OaidKeyguardManager(app);
        keyguard.id = "kg-1";
        shadowOf(app).setSystemService("keyguard", keyguard);
        // For any other maker the keyguard system service is tried first.
        assertEquals("kg-1", init());

        // Each later source is installed on top of the earlier ones, and the asserted id shows
        // that it is now the one used.
        service(com.android.creator.IdsService.class, "cr-1", "com.android.creator", "android.service.action.msa");
        assertEquals("cr-1", init());

        service(com.mdid.msa.service.MsaIdService.class, "msa-1", "com.mdid.msa", null);
        assertEquals("msa-1", init());
    }

    @Test
    public void makerWithoutItsServiceFallsBackToMsa() throws Exception {
        // The MSA service is set up first, so it is the fallback whenever a maker's own source is
        // missing.
        service(com.mdid.msa.service.MsaIdService.class, "msa-1", "com.mdid.msa", null);

        // vivo's provider answers, but the ROM does not declare support for it.
        maker("vivo");
        Robolectric.setupContentProvider(com.vivo.vms.IdProvider.class, "com.vivo.vms.IdProvider").ids.put("OAID", "vivo-1");
        // The provider answers, but without the support property the id comes from MSA instead.
        assertEquals("msa-1", init());

        // Coolpad's package is not installed.
        maker("Coolpad");
        assertEquals("msa-1", init());
    }

    @Test
    public void noServiceGivesTheListenerAnError() {
        maker("other");
        Recorder none = new Recorder();
        // With no source at all, the error reaches the listener during register itself, before any
        // looper run.
        DeviceUtils.getDeviceHelper(app).register(none);
        assertTrue(none.error instanceof OaidException);

        // The maker's package is there but its service does not bind.
        maker("Coolpad");
        install("com.coolpad.deviceidsupport");
        // The package exists but binding its service fails, and that failure is delivered only
        // after the main looper runs.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        Recorder unbound = new Recorder();
        DeviceUtils.getDeviceHelper(app).register(unbound);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unbound.error instanceof OaidException);
        assertNull(unbound.id);

        // The platform's keyguard service has no obtainOaid method.
        Recorder keyguard = new Recorder();
        // The platform keyguard service lacks the looked-up method, so the reflection error itself
        // reaches the listener.
        new AdEventHandler(app).register(keyguard);
        assertTrue(keyguard.error instanceof NoSuchMethodException);
        assertNull(keyguard.id);
    }

    @Test
    public void aFailedLookupWithoutAHostDoesNotReadTheAndroidId() {
        // The flag is set by hand so the test can check that a failed lookup leaves it unchanged.
        AdEventHandler.androidIdPending = true;
        // An empty id is treated as a failure; with no host supplied, the android id is not read
        // and the flag stays set.
        new AdEventHandler(0).onSuccess(""); // an empty id takes the failure path
        assertTrue(AdEventHandler.androidIdPending);
    }

    @Test
    public void nubiaCallThatThrowsStillReleasesTheClient() {
        // The provider refuses the call: its client is released and the listener gets the error.
        Robolectric.setupContentProvider(RefusingNubiaProvider.class, "cn.nubia.identity");
        // Robolectric tracks unclosed resources in this static set; an unchanged size means the
        // provider client was released.
        Set<?> open = ReflectionHelpers.getStaticField(ShadowCloseGuard.class, "openCloseGuards");
        int before = open.size();
        Recorder nubia = new Recorder();
        new NubiaOaidSupplier(app, 0).register(nubia);
        // The SecurityException thrown by the provider reaches the listener unchanged.
        assertTrue(nubia.error instanceof SecurityException);
        assertEquals(before, open.size());
    }

    @Test
    public void rowWithoutTheIdColumnStillClosesTheCursor() {
        // Each maker's provider answers a row without the column it reads: no id, and the cursor is closed.
        NoIdColumnProvider vivo = Robolectric.setupContentProvider(NoIdColumnProvider.class, "com.vivo.vms.IdProvider");
        // Each provider returns a row that has only an "id" column, which is not the column the
        // reader looks for, so there is no id.
        assertNull(new VendorIdSupplier(app, 0).queryProviderValue(2, "app-1"));
        assertTrue(vivo.cursor.isClosed());

        NoIdColumnProvider meizu = Robolectric.setupContentProvider(NoIdColumnProvider.class, "com.meizu.flyme.openidsdk");
        assertNull(new com.velmetra.libs.shape.OaidProvider(18).provide(app));
        assertTrue(meizu.cursor.isClosed());

        NoIdColumnProvider nubia = Robolectric.setupContentProvider(NoIdColumnProvider.class, "cn.nubia.provider.deviceid.dataid");
        // This reader throws on the missing column; the exception is ignored because the test
        // checks only that the cursor is closed on that path too.
        try {
            new com.velmetra.libs.shape.OaidProvider(20).provide(app);
        } catch (RuntimeException noColumn) {
        }
        assertTrue(nubia.cursor.isClosed());
    }

    @Test
    public void libraryAbiScanClosesEachApk() throws Exception {
        // A minimal APK with one native library entry, so the scan can find exactly one ABI.
        File apk = File.createTempFile("base", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/arm64-v8a/libfoo.so"));
        }
        ApplicationInfo info = new ApplicationInfo();
        info.sourceDir = apk.getPath();
        // The wrapper points the scan at the temporary APK without changing the application's own
        // info.
        ContextWrapper context = new ContextWrapper(app) {
            @Override
            public ApplicationInfo getApplicationInfo() {
                return info;
            }
        };
        assertArrayEquals(new String[]{"arm64-v8a"}, com.velmetra.libs.shape.OaidProvider.findLibraryAbis(context, "libfoo.so"));
        // No file descriptor of this process still points at the APK.
        try (java.util.stream.Stream<Path> fds = Files.list(new File("/proc/self/fd").toPath())) {
            assertEquals(0, fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(apk.getCanonicalPath());
                } catch (Exception gone) {
                    return false;
                }
            }).count());
        }
        apk.delete();
    }

    /**
     * Refuses every call, so the supplier's failure path runs and its client release can be
     * checked.
     */
    public static final class RefusingNubiaProvider extends cn.nubia.identity.IdentityProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            throw new SecurityException("caller not allowed");
        }
    }

    /**
     * Returns a row under the name "id" only, and keeps the cursor so the test can check
     * afterwards that it was closed.
     */
    public static final class NoIdColumnProvider extends com.vivo.vms.IdProvider {
        /**
         * volatile so a cursor stored by the provider call is seen by the test thread that checks
         * it.
         */
        volatile Cursor cursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{"id"});
            rows.addRow(new Object[]{"id-2"});
            cursor = rows;
            return rows;
        }
    }

    /**
     * Keeps the last id or error it was given; a field left null means that callback never came.
     */
    private static final class Recorder implements OaidListener {
        String id;
        Exception error;

        public void onSuccess(String oaid) {
            id = oaid;
        }

        public void onError(Exception e) {
            error = e;
        }
    }

    private String init() {
        OaidHelper.initialized = false;
        OaidHelper.lastId = "";
        OaidHelper.init(app);
        // A bound service answers only after the main looper runs, so the id is read after idling.
        shadowOf(Looper.getMainLooper()).idle();
        return OaidHelper.lastId;
    }

    private static void maker(String name) {
        // Brand and manufacturer are both set, since either of them may decide which maker's path
        // runs.
        ShadowBuild.setBrand(name);
        ShadowBuild.setManufacturer(name);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    // Installs the maker's package and answers a bind to its service: by action, or else (Robolectric's
    // default binding) every other bind, so each maker's service replaces the one before.
    private <T extends Service> void service(Class<T> cls, String id, String pkg, String action) throws Exception {
        install(pkg);
        T service = Robolectric.buildService(cls).create().get();
        // Each stub service has a public id field, set here by reflection so one helper can serve
        // every service class.
        cls.getField("id").set(service, id);
        ComponentName component = new ComponentName(pkg, cls.getName());
        // Without an action the binding becomes Robolectric's default for any bind, which is why
        // each later call replaces the one before.
        if (action == null) {
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null));
        } else {
            Intent intent = new Intent(action).setPackage(pkg);
            // With an action, only an intent that has this action and package gets the service.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(null));
        }
    }
}
