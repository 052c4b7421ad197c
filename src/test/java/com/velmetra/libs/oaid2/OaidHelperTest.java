package com.velmetra.libs.oaid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.OaidKeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.velmetra.libs.ad.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 24: OaidHelper.init -> DeviceUtils.getDeviceHelper -> the maker's provider -> OaidListener. */
@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        OaidHelper.initialized = false;
        OaidHelper.lastId = "";
        com.android.id.impl.IdProviderImpl.oaid = null;
        ShadowSystemProperties.reset();
    }

    @Test
    public void initDeliversEachMakersIdToTheMonitor() throws Exception {
        maker("xiaomi");
        com.android.id.impl.IdProviderImpl.oaid = "mi-1";
        assertEquals("mi-1", init());

        maker("vivo");
        ShadowSystemProperties.override("persist.sys.identifierid.supported", "1");
        Robolectric.setupContentProvider(com.vivo.vms.IdProvider.class, "com.vivo.vms.IdProvider").ids.put("OAID", "vivo-1");
        assertEquals("vivo-1", init());

        maker("Coolpad");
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
        assertEquals("kg-1", init());

        service(com.android.creator.IdsService.class, "cr-1", "com.android.creator", "android.service.action.msa");
        assertEquals("cr-1", init());

        service(com.mdid.msa.service.MsaIdService.class, "msa-1", "com.mdid.msa", null);
        assertEquals("msa-1", init());
    }

    @Test
    public void makerWithoutItsServiceFallsBackToMsa() throws Exception {
        service(com.mdid.msa.service.MsaIdService.class, "msa-1", "com.mdid.msa", null);

        // vivo's provider answers, but the ROM does not declare support for it.
        maker("vivo");
        Robolectric.setupContentProvider(com.vivo.vms.IdProvider.class, "com.vivo.vms.IdProvider").ids.put("OAID", "vivo-1");
        assertEquals("msa-1", init());

        // Coolpad's package is not installed.
        maker("Coolpad");
        assertEquals("msa-1", init());
    }

    @Test
    public void noServiceGivesTheListenerAnError() {
        maker("other");
        Recorder none = new Recorder();
        DeviceUtils.getDeviceHelper(app).register(none);
        assertTrue(none.error instanceof OaidException);

        // The maker's package is there but its service does not bind.
        maker("Coolpad");
        install("com.coolpad.deviceidsupport");
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        Recorder unbound = new Recorder();
        DeviceUtils.getDeviceHelper(app).register(unbound);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unbound.error instanceof OaidException);
        assertNull(unbound.id);
    }

    private static final class Recorder implements OaidListener {
        String id;
        Exception error;

        public void onSuccess2(String oaid) {
            id = oaid;
        }

        public void onError2(Exception e) {
            error = e;
        }
    }

    private String init() {
        OaidHelper.initialized = false;
        OaidHelper.lastId = "";
        OaidHelper.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        return OaidHelper.lastId;
    }

    private static void maker(String name) {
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
        cls.getField("id").set(service, id);
        ComponentName component = new ComponentName(pkg, cls.getName());
        if (action == null) {
            shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(null));
        } else {
            Intent intent = new Intent(action).setPackage(pkg);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(null));
        }
    }
}
