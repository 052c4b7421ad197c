/*
 * Tests that AppUtils.createRomAdapter picks a reader from the device brand and the ROM system
 * properties, and that each reader returns the id its maker's component holds. The components are
 * faked with Robolectric as bound services answering a bind, content providers registered by
 * authority, or a static field. Each reader is called off the main thread through read(). Readers
 * and caches are shared singletons, so tearDown clears them after every test. Two AppUtils
 * helpers, objectToJson and postJson, are tested here too.
 */
package com.velmetra.libs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.velmetra.libs.meizu.MeizuOpenIdClient;
import com.velmetra.libs.shape.OaidProvider;
import com.velmetra.libs.utils.ContextStringProvider;
import com.velmetra.libs.vendorid.OaidInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** AppUtils.createRomAdapter() -> the ROM's reader -> the id. */
@RunWith(RobolectricTestRunner.class)
public class RomAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The client, its cache and the id holders are static, so an id cached in one test would
        // otherwise come back in the next; expiresAt 0 marks the cache stale.
        MeizuOpenIdClient meizu = MeizuOpenIdClient.getInstance();
        meizu.supported = null;
        meizu.cache.value = null;
        meizu.cache.expiresAt = 0;
        com.android.id.impl.IdProviderImpl.oaid = null;
        com.velmetra.libs.openid.OpenIdHolder.shared.service = null;
        // Stops the looper behind the shared handler before dropping the reference to it.
        if (OaidInfo.handler != null) {
            OaidInfo.handler.getLooper().quit();
            OaidInfo.handler = null;
        }
        // Clears property overrides, which otherwise pile up; the picker test relies on the flyme
        // property staying set when it adds the emui one.
        ShadowSystemProperties.reset();
    }

    @Test
    public void eachRomsReaderReturnsTheIdItsServiceHolds() throws Exception {
        // The cases share one test: each rom() call replaces brand and manufacturer, and each
        // read() builds a new reader through createRomAdapter.
        rom("honor", "HONOR");
        service(com.hihonor.id.HnOaIdService.class, "honor-1", "com.hihonor.id", "com.hihonor.id.HnOaIdService");
        assertEquals("honor-1", read());

        rom("huawei", "HUAWEI");
        service(com.huawei.hwid.OpenIdsService.class, "hw-1", "com.huawei.hwid", "com.uodis.opendevice.OPENIDS_SERVICE");
        assertEquals("hw-1", read());

        rom("meizu", "meizu");
        // This maker's id comes from a content provider registered under the authority, not from a
        // bound service.
        Robolectric.setupContentProvider(com.meizu.flyme.openidsdk.OpenIdProvider.class, "com.meizu.flyme.openidsdk").id = "mz-1";
        assertEquals("mz-1", read());

        rom("xiaomi", "xiaomi");
        // This reader takes the id from a static field rather than from a component, which is why
        // tearDown clears it.
        com.android.id.impl.IdProviderImpl.oaid = "mi-1";
        assertEquals("mi-1", read());

        rom("nubia", "nubia");
        Robolectric.setupContentProvider(cn.nubia.identity.IdentityProvider.class, "cn.nubia.provider.deviceid.dataid").id = "nubia-1";
        assertEquals("nubia-1", read());

        rom("samsung", "samsung");
        service(com.samsung.android.deviceidservice.DeviceIdService.class, "sam-1", "com.samsung.android.deviceidservice", null);
        assertEquals("sam-1", read());

        rom("oppo", "oppo");
        service(com.heytap.openid.IdentifyService.class, "oppo-1", "com.heytap.openid", null);
        assertEquals("oppo-1", read());

        rom("vivo", "vivo");
        Robolectric.setupContentProvider(com.vivo.vms.IdProvider.class, "com.vivo.vms.IdProvider").ids.put("OAID", "vivo-1");
        assertEquals("vivo-1", read());

        rom("coolpad", "yulong");
        ShadowSystemProperties.override("ro.coolos.version", "1");
        service(com.coolpad.deviceidsupport.DeviceIdService.class, "coolpad-1", "com.coolpad.deviceidsupport", null);
        assertEquals("coolpad-1", read());

        rom("lenovo", "lenovo");
        service(com.zui.deviceidservice.DeviceidService.class, "zui-1", "com.zui.deviceidservice", null);
        assertEquals("zui-1", read());
    }

    @Test
    public void noServiceGivesNull() throws Exception {
        rom("samsung", "samsung");
        // Makes the bind to the maker's service fail, so the reader has no service to answer and
        // returns null.
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService"));
        assertNull(read());
    }

    @Test
    public void withoutAKnownBrandThePickerFollowsTheRomPropertiesOrGivesNone() {
        // Only the brand decides: an empty brand with a known manufacturer still gives no reader.
        rom("", "samsung");
        assertEquals("none", picked());
        rom("other", "other");
        assertEquals("none", picked());
        // With no known brand, the flyme property alone gives an OaidProvider of type 18.
        ShadowSystemProperties.override("ro.build.flyme.version", "8");
        assertEquals("rom18", picked());
        // The emui property is added while the flyme one stays set, and it wins: type 17.
        ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10");
        assertEquals("rom17", picked());
    }

    @Test
    public void meizuIdIsCachedUntilItExpires() throws Exception {
        rom("meizu", "meizu");
        com.meizu.flyme.openidsdk.OpenIdProvider provider = Robolectric.setupContentProvider(com.meizu.flyme.openidsdk.OpenIdProvider.class, "com.meizu.flyme.openidsdk");
        provider.id = "mz-1";
        assertEquals("mz-1", read());
        provider.id = "mz-2";
        assertEquals("mz-1", read());

        // An expiry one millisecond in the past sends the next read back to the provider, which
        // now answers mz-2.
        MeizuOpenIdClient.getInstance().cache.expiresAt = System.currentTimeMillis() - 1;
        assertEquals("mz-2", read());

        // A code other than 1000 still returns and keeps the id it came with.
        MeizuOpenIdClient.getInstance().cache.expiresAt = 0;
        provider.code = 1001;
        provider.id = "mz-3";
        assertEquals("mz-3", read());
        provider.id = "mz-4";
        assertEquals("mz-3", read());
    }

    /**
     * The raw List field makes objectToJson serialize elements by their runtime type, here Longs
     * and then a null.
     */
    static class Report {
        int count = 1;
        List ids;
    }

    @Test
    public void listFieldsOfLongsAndNullsGiveValidJson() throws Exception {
        Report report = new Report();
        report.ids = Arrays.asList(1L, 2L);
        assertEquals("{\"count\":1,\"ids\":[1,2]}", AppUtils.objectToJson(report));
        report.ids = Arrays.asList("a", null);
        // For a list holding a null, only that the output parses is checked; its exact text is not
        // pinned.
        assertEquals(1, new JSONObject(AppUtils.objectToJson(report)).getInt("count"));
    }

    @Test
    public void postJsonClosesTheConnectionWhenTheServerRefuses() throws Exception {
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread post = new Thread(() -> AppUtils.postJson("http://127.0.0.1:" + listener.getLocalPort() + "/event", "{}".getBytes()));
            post.start();
            try (Socket socket = listener.accept()) {
                // Replies with a 500 and a five-byte body, then waits until postJson has returned
                // on its thread.
                socket.getOutputStream().write("HTTP/1.1 500 Server Error\r\nContent-Length: 5\r\n\r\nerror".getBytes());
                post.join();
                socket.setSoTimeout(3000);
                InputStream in = socket.getInputStream();
                // Reads until end of stream; if postJson left the connection open, the
                // three-second timeout throws and fails the test.
                while (in.read() != -1) {
                }
            }
        }
    }

    /**
     * Names what the picker chose: "rom" plus the providerType for an OaidProvider, the class name
     * for any other reader, and "none" for null.
     */
    private static String picked() {
        ContextStringProvider reader = AppUtils.createRomAdapter();
        if (reader instanceof OaidProvider) {
            return "rom" + ((OaidProvider) reader).providerType;
        }
        return reader == null ? "none" : reader.getClass().getSimpleName();
    }

    private static void rom(String brand, String manufacturer) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setManufacturer(manufacturer);
    }

    // The binding readers wait for their service, so they run off the main thread while it idles.
    private String read() throws Exception {
        ContextStringProvider reader = AppUtils.createRomAdapter();
        // Holds either the reader's result or its Throwable, checked once the worker has ended.
        AtomicReference<Object> result = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                result.set(reader.provide(app));
            } catch (Throwable t) {
                result.set(t);
            }
        });
        worker.start();
        // Idles the main looper between 5 ms joins, so bind callbacks queued there reach the
        // waiting worker.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(5);
        }
        // A failure in the worker is rethrown here; otherwise it would end only that thread and
        // the test would see null.
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        return (String) result.get();
    }

    // Installs the maker's package and answers a bind to its service: by action, or else (Robolectric's
    // default binding) every other bind, so each maker's service replaces the one before.
    private <T extends Service> void service(Class<T> cls, String id, String pkg, String action) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.setLongVersionCode(1);
        shadowOf(app.getPackageManager()).installPackage(info);
        T service = Robolectric.buildService(cls).create().get();
        // The service class needs a public id field, since getField finds only public fields.
        cls.getField("id").set(service, id);
        ComponentName component = new ComponentName(pkg, cls.getName());
        if (action == null) {
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null));
        } else {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(pkg), component, service.onBind(null));
        }
    }
}
