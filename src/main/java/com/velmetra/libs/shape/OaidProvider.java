/*
 * Collects advertising identifiers and related helpers behind one class, and the providerType
 * given to the constructor decides which behavior each method runs. provide reads an identifier
 * from system settings, a content provider, reflection or a bound system service. getIdentifier
 * sends raw Binder transactions to a service that is already connected. Both choose their branch
 * from providerType. The callback methods only log values or store them. provide both writes and
 * returns the static oaid field. The remaining static helpers find native libraries inside the
 * app's APK files, compute tab indicator bounds, and delete or rename files, throwing IOException
 * unchecked on failure.
 */
package com.velmetra.libs.shape;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.velmetra.libs.ad.DeviceUtils;
import com.velmetra.libs.ad.DeviceUtils2;
import com.velmetra.libs.ad.InitCallback;
import com.velmetra.libs.ads.adapter.AdEventHandler;
import com.velmetra.libs.aidl.AidlInterface;
import com.velmetra.libs.aidl.AidlProxy;
import com.velmetra.libs.core.UnitValue;
import com.velmetra.libs.constants.Constants;
import com.velmetra.libs.coroutines.Continuation;
import com.velmetra.libs.oaid2.OaidException;
import com.velmetra.libs.oaid2.OaidHelper;
import com.velmetra.libs.oaid2.OaidListener;
import com.velmetra.libs.flow.FlowCollector;
import com.velmetra.libs.flow.SuspendingSource;
import com.velmetra.libs.identity.IdentifierSource;
import com.velmetra.libs.intrinsics.CoroutineMarkers;
import com.velmetra.libs.log.LibLogger;
import com.velmetra.libs.math.MathUtils;
import com.velmetra.libs.meizu.MeizuCache;
import com.velmetra.libs.meizu.MeizuOpenIdClient;
import com.velmetra.libs.meizu.MeizuResult;
import com.velmetra.libs.oaid.BinderConnection;
import com.velmetra.libs.oaid.OaidCallbackStub;
import com.velmetra.libs.oaid.OaidInterface;
import com.velmetra.libs.oaid.OaidServiceProxy;
import com.velmetra.libs.oaid.OaidServiceStub;
import com.velmetra.libs.reflection.ReflectedOaid;
import com.velmetra.libs.samsungid.DeviceIdServiceProxy;
import com.velmetra.libs.samsungid.DeviceIdServiceStub;
import com.velmetra.libs.tabs.TabItemView;
import com.velmetra.libs.text.MessageBuilder;
import com.velmetra.libs.trace.AdTraceUtil;
import com.velmetra.libs.ui.DimensionUtils;
import com.velmetra.libs.util.AppUtils;
import com.velmetra.libs.utils.ContextStringProvider;
import com.velmetra.libs.values.EmittedValue;
import com.kwad.sdk.api.KsInitCallback;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One instance serves many roles. providerType is fixed at construction and picks the switch
 * branch in every callback and provider method; values no case matches fall to the default branch.
 */
public class OaidProvider implements SuspendingSource, Constants, InitCallback, KsInitCallback, ContextStringProvider, OaidListener, IdentifierSource, com.velmetra.libs.oaid2.OaidProvider {
    /**
     * Holds the last identifier found through the settings path of provide. The same branch
     * returns this field after registering a service callback, so it can still be empty at that
     * point.
     */
    public static String oaid = "";
    public final int providerType;

    public OaidProvider(int providerType) {
        this.providerType = providerType;
    }

    /**
     * Returns the rectangle an indicator should span under a tab. When the layout's B flag is
     * clear and the view is a TabItemView, the box is centered on the tab, sized to its content
     * and at least 24dp wide; for example, content 30px wide at density 2 gives a 48px box from
     * centerX-24 to centerX+24. Otherwise the view's own bounds are used, and a null view yields
     * an empty RectF.
     */
    public static RectF getTabBounds(TabLayout tabLayout, View view) {
        if (view == null) {
            return new RectF();
        }
        if (!tabLayout.B && view instanceof TabItemView) {
            TabItemView tabItemView = (TabItemView) view;
            int contentWidth = tabItemView.getContentWidth();
            int contentHeight = tabItemView.getContentHeight();
            int minWidth = (int) DimensionUtils.dpToPx(tabItemView.getContext(), 24);
            int width = contentWidth < minWidth ? minWidth : contentWidth;
            int centerX = (tabItemView.getLeft() + tabItemView.getRight()) / 2;
            int centerY = (tabItemView.getTop() + tabItemView.getBottom()) / 2;
            // Integer halving truncates, so an odd width loses one pixel and the box stays
            // symmetric about centerX.
            int halfWidth = width / 2;
            return new RectF(centerX - halfWidth, centerY - contentHeight / 2, halfWidth + centerX, centerY + contentHeight / 2);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * Any IOException from close is dropped, so callers cannot tell whether the close succeeded.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Searches every APK of the app for lib/<abi>/<libName>, trying ABIs in the given order so
     * that earlier ABIs win. On a match it returns an AdEventHandler whose host is the still-open
     * ZipFile and whose payload is the entry, which leaves closing the zip to the caller.
     * Otherwise each opened zip is closed and null is returned.
     */
    public static AdEventHandler findLibraryEntry(Context context, String[] abis, String libName, LibLogger logger) {
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            int attempt = 0;
            // Opening is tried up to five times per APK. The continue jumps to the loop test,
            // which exits as soon as zipFile is set. After five failed attempts zipFile stays null
            // and this APK is skipped.
            do {
                int nextAttempt = attempt + 1;
                if (attempt >= 5) {
                    break;
                }
                try {
                    zipFile = new ZipFile(new File(apkPath), 1);
                    continue;
                } catch (IOException unused) {
                    attempt = nextAttempt;
                }
            } while (zipFile == null);
            if (zipFile != null) {
                int abiPass = 0;
                // The ABI list is scanned at most five times before this APK is given up.
                do {
                    int nextAbiPass = abiPass + 1;
                    if (abiPass >= 5) {
                        break;
                    }
                    for (String abi : abis) {
                        char c = File.separatorChar;
                        String entryName = "lib" + c + abi + c + libName;
                        logger.debug("Looking for %s in APK %s...", new Object[]{entryName, apkPath});
                        ZipEntry entry = zipFile.getEntry(entryName);
                        if (entry != null) {
                            AdEventHandler adEventHandler = new AdEventHandler(11);
                            adEventHandler.host = zipFile;
                            adEventHandler.payload = entry;
                            return adEventHandler;
                        }
                    }
                    abiPass = nextAbiPass;
                } while (true);
                // Nothing matched in this APK, so the zip is closed here rather than handed out.
                try {
                    zipFile.close();
                } catch (IOException unused2) {
                }
            }
        }
        return null;
    }

    /**
     * Lists the distinct ABI directory names under lib/ that hold libName, across all APK paths.
     * An entry lib/arm64-v8a/libfoo.so with libName libfoo.so adds arm64-v8a. Duplicates collapse
     * in the set, the order of the result is not defined, and APKs that fail to open are skipped.
     */
    public static String[] findLibraryAbis(Context context, String libName) {
        char c = File.separatorChar;
        // The separator is escaped inside the character class so the ABI group cannot span
        // directories. libName is inserted unquoted, so any regex metacharacters in it, such as '.',
        // keep their regex meaning.
        Pattern pattern = Pattern.compile("lib" + c + "([^\\" + c + "]*)" + c + libName);
        HashSet abis = new HashSet();
        for (String apkPath : getApkPaths(context)) {
            try (ZipFile zipFile = new ZipFile(new File(apkPath), 1)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    Matcher matcher = pattern.matcher(entries.nextElement().getName());
                    if (matcher.matches()) {
                        abis.add(matcher.group(1));
                    }
                }
            } catch (IOException unused) {
            }
        }
        return (String[]) abis.toArray(new String[abis.size()]);
    }

    /**
     * Keeps names that already look like lib...so and maps all others through
     * System.mapLibraryName. On Android "foo" becomes "libfoo.so", while "libfoo" becomes
     * "liblibfoo.so" because it lacks the suffix.
     */
    public static String toSoFileName(String name) {
        return (!name.startsWith("lib") || !name.endsWith(".so")) ? System.mapLibraryName(name) : name;
    }

    /**
     * Returns the base APK first, followed by any split APKs, so searches over this array check
     * the base before the splits.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String[] splitDirs = applicationInfo.splitSourceDirs;
        if (splitDirs == null || splitDirs.length == 0) {
            return new String[]{applicationInfo.sourceDir};
        }
        String[] paths = new String[splitDirs.length + 1];
        paths[0] = applicationInfo.sourceDir;
        System.arraycopy(splitDirs, 0, paths, 1, splitDirs.length);
        return paths;
    }

    /**
     * Reports the provider as unsupported, which matches register below.
     */
    @Override // com.velmetra.libs.oaid2.OaidProvider
    public boolean isSupported() {
        return false;
    }

    /**
     * Emits one fixed value. When the collector suspends, the coroutine suspension marker is
     * passed back unchanged; otherwise the call completes with the Unit value.
     */
    @Override // com.velmetra.libs.flow.SuspendingSource
    public Object emitUnit(FlowCollector flowCollector, Continuation continuation) {
        Object emit = flowCollector.emit(EmittedValue.VALUE, continuation);
        return emit == CoroutineMarkers.COROUTINE_SUSPENDED ? emit : UnitValue.instance;
    }

    /**
     * Fails at once through the listener's onError and never delivers an identifier.
     */
    @Override // com.velmetra.libs.oaid2.OaidProvider
    public void register(OaidListener oaidListener) {
        oaidListener.onError(new OaidException("Unsupported"));
    }

    /**
     * A file that is already gone counts as deleted. Only a failed delete of a file that still
     * exists throws, as an IOException rethrown unchecked.
     */
    public void deleteFile(File file) {
        if (file.delete() || !file.exists()) {
            return;
        }
        throw sneakyThrow(new IOException(MessageBuilder.withPrefix(file, "failed to delete ")));
    }

    /**
     * Only logs the failure together with the process id. providerType 8 and every other value
     * pick different log messages, and nothing is retried.
     */
    @Override // com.velmetra.libs.ad.InitCallback
    public void fail(int code, String msg) {
        switch (providerType) {
            case 8:
                Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(Process.myPid()).append("___HJManager_Init_Gromore_fail=").append(code).append(":").append(msg).toString());
                return;
            default:
                Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(Process.myPid()).append("___HJManager_Init_Pangle_fail=").append(code).append(":").append(msg).toString());
                return;
        }
    }

    /**
     * Deletes the directory's contents depth-first but leaves the directory itself. A null listing
     * means the path is not a readable directory and throws. The first child that cannot be
     * deleted stops the walk with an IOException, and the remaining children stay in place.
     */
    public void deleteRecursively(File file) throws IOException {
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            throw new IOException(MessageBuilder.withPrefix(file, "not a readable directory: "));
        }
        for (File child : listFiles) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            }
            if (!child.delete()) {
                throw new IOException(MessageBuilder.withPrefix(child, "failed to delete "));
            }
        }
    }

    /**
     * Deletes target before renaming, so if the rename then fails the old target is already gone
     * and the IOException is thrown unchecked.
     */
    public void replaceFile(File source, File target) {
        deleteFile(target);
        if (!source.renameTo(target)) {
            throw sneakyThrow(new IOException("failed to rename " + source + " to " + target));
        }
    }

    /**
     * Moves the drawable's horizontal edges between the indicator boxes of two tabs; for example,
     * fraction 0.5 with left edges 0 and 100 sets left to 50.
     */
    public void updateIndicatorBounds(TabLayout tabLayout, View fromTab, View toTab, float fraction, Drawable drawable) {
        RectF fromBounds = OaidProvider.getTabBounds(tabLayout, fromTab);
        RectF toBounds = getTabBounds(tabLayout, toTab);
        // Horizontal edges come from lerp between the two tabs' content bounds at fraction,
        // after truncation to int. Top and bottom keep the drawable's current values.
        drawable.setBounds(MathUtils.lerp((int)fromBounds.left, (int)toBounds.left, fraction), drawable.getBounds().top, MathUtils.lerp((int)fromBounds.right, (int)toBounds.right, fraction), drawable.getBounds().bottom);
    }

    /**
     * Logs the failure with one of three messages, chosen by providerType 9, 10 or any other
     * value. No state changes.
     */
    @Override // com.kwad.sdk.api.KsInitCallback
    public void onFail(final int code, final String msg) {
        switch (providerType) {
            case 9:
                DeviceUtils2.log("#############ks onFail");
                return;
            case 10:
                Log.d("HJ######TAG", DeviceUtils.newStringBuilder("___").append(Process.myPid()).append("___HJManager_Init_Kuaishou_onFail=").append(code).append(":").append(msg).toString());
                return;
            default:
                Log.v("======", "onFail=" + msg);
                return;
        }
    }

    /**
     * Success counterpart of onFail, with the same three-way choice of log output.
     */
    @Override // com.kwad.sdk.api.KsInitCallback
    public void onSuccess() {
        switch (providerType) {
            case 9:
                DeviceUtils2.log("#############ks onSuccess");
                return;
            case 10:
                AdTraceUtil.appendAndLog(DeviceUtils.newStringBuilder("___"), "___HJManager_Init_Kuaishou_onSuccess");
                return;
            default:
                Log.v("======", "onSuccess");
                return;
        }
    }

    /**
     * Logs success with a message chosen by whether providerType is 8.
     */
    @Override // com.velmetra.libs.ad.InitCallback
    public void success() {
        switch (providerType) {
            case 8:
                AdTraceUtil.appendAndLog(DeviceUtils.newStringBuilder("___"), "___HJManager_Init_Gromore_success");
                return;
            default:
                AdTraceUtil.appendAndLog(DeviceUtils.newStringBuilder("___"), "___HJManager_Init_Pangle_success");
                return;
        }
    }

    /**
     * Returns an advertising identifier from the source that providerType selects, or null when
     * that source is unavailable. Most branches swallow exceptions and return null. Each branch
     * that binds a service unbinds it in a finally block, so the connection is released even when
     * the read fails.
     */
    @Override // com.velmetra.libs.utils.ContextStringProvider
    public String provide(Context context) {
        String deviceId = null;
        switch (providerType) {
            case 16:
                // 读取系统设置，判断是否限制获取OAID
                try {
                    String result = Settings.Secure.getString(context.getContentResolver(), "oaid_limit_state");
                    boolean returnVal = Boolean.parseBoolean(result);
                    if (!returnVal) {// 未限制时从系统设置读取OAID
                        result = Settings.Global.getString(context.getContentResolver(), "oaid");
                        // A value is accepted only when it is non-empty and differs from the fixed
                        // zero identifier string. returnVal is reused as the success flag.
                        if (!TextUtils.isEmpty(result) && !result.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                            // 从系统设置成功读取到OAID
                            returnVal = true;
                        }
                        if (returnVal) {
                            oaid = result;
                            return result;
                        }
                    }
                } catch (Throwable th) {
                }
                // The settings gave nothing usable, or reading them threw, so the identifier is
                // requested from a bound service instead. If the bind fails, null is returned at
                // once.
                BinderConnection binderConnection = new BinderConnection(0);
                Intent intent = new Intent();
                intent.setAction("com.hihonor.id.HnOaIdService");
                intent.setPackage("com.hihonor.id");
                if (!context.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE)) {
                    return null;
                }
                try {
                    OaidInterface service = OaidServiceStub.asInterface(binderConnection.takeBinder());
                    OaidCallbackStub callback = new OaidCallbackStub();
                    callback.attachInterface(callback, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
                    ((OaidServiceProxy) service).registerCallback(callback);
                    // The callback is registered before this line returns the shared oaid field,
                    // so the result is whatever the field holds at that moment. The unbind in
                    // finally runs before the caller receives it.
                    return oaid;
                } catch (Exception e) {
                    return deviceId;
                } finally {
                    context.unbindService(binderConnection);
                }
            case 17:
                // Reads the identifier with one raw transaction (code 1) that expects a String
                // after the exception header. Any failure leaves deviceId null.
                BinderConnection huaweiConnection = new BinderConnection(1);
                Intent huaweiIntent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                huaweiIntent.setPackage("com.huawei.hwid");
                if (context.bindService(huaweiIntent, huaweiConnection, Context.BIND_AUTO_CREATE)) {
                    try {
                        IBinder binder = huaweiConnection.takeBinder();
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                            binder.transact(1, data, reply, 0);
                            // readException rethrows a remote error reported in the reply before
                            // the string is read. The outer catch turns that error into a null
                            // result.
                            reply.readException();
                            deviceId = reply.readString();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (Exception e2) {

                    } finally {
                        context.unbindService(huaweiConnection);
                    }
                    return deviceId;
                }
                return deviceId;
            case 18:
                // Finds the current Application by reflection on ActivityThread and caches the
                // Method in AppUtils, so later calls skip the lookup. If this fails, application
                // stays null and this source is skipped.
                Context application = null;
                try {
                    if (AppUtils.currentApplicationMethod == null) {
                        Method method = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                        AppUtils.currentApplicationMethod = method;
                        method.setAccessible(true);
                    }
                    application = (Context) AppUtils.currentApplicationMethod.invoke(null);
                } catch (Exception unused) {
                }
                if (application == null ? false : MeizuOpenIdClient.getInstance().checkSupport(application, false)) {
                    MeizuOpenIdClient meizuClient = MeizuOpenIdClient.getInstance();
                    Context applicationContext = context.getApplicationContext();
                    MeizuCache meizuCache = meizuClient.cache;
                    // A cached value whose expiry is still in the future is returned without
                    // querying the provider.
                    if (meizuCache.expiresAt > System.currentTimeMillis()) {
                        return (String) meizuCache.value;
                    }
                    if (meizuClient.checkSupport(applicationContext, true)) {
                        // The query passes the cache's queryArg as its only selection argument. A
                        // parsed result refreshes the cached value and expiry, and a result code
                        // other than 1000 resets the client and checks support again. A null
                        // cursor only checks support again.
                        try (Cursor cursor = applicationContext.getContentResolver().query(Uri.parse("content://com.meizu.flyme.openidsdk/"), null, null, new String[]{(String) meizuCache.queryArg}, null)) {
                            if (cursor != null) {
                                MeizuResult meizuResult = MeizuOpenIdClient.parseResult(cursor);
                                deviceId = meizuResult.value;
                                meizuCache.value = deviceId;
                                meizuCache.expiresAt = meizuResult.expiresAt;
                                if (meizuResult.code != 1000) {
                                    meizuClient.reset(applicationContext);
                                    meizuClient.checkSupport(applicationContext, false);
                                }
                            } else {
                                meizuClient.checkSupport(applicationContext, false);
                            }
                        } catch (Exception unused2) {
                        }
                    }
                }
                return deviceId;
            case 19:
                // Uses a provider instance and method prepared elsewhere through reflection. The
                // result is null if the class, the instance or the method is missing, or if the
                // call throws or returns null.
                if (ReflectedOaid.providerClass == null || ReflectedOaid.instance == null) {
                    return null;
                }
                try {
                    Method idMethod = ReflectedOaid.idMethod;
                    if (idMethod == null) {
                        return null;
                    }
                    Object id = idMethod.invoke(ReflectedOaid.instance, context);
                    if (id == null) {
                        return null;
                    }
                    return (String) id;
                } catch (Exception unused3) {
                    return null;
                }
            case 20:
                // Takes the named column from the first row only, and try-with-resources closes
                // the cursor. Unlike the other branches, an exception from the query is not caught
                // here.
                try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid"), null, null, null, null)) {
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            deviceId = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
                        }
                    }
                }
            return deviceId;
        default:
            // The default branch binds a fixed service component and reads the identifier through
            // its proxy. If the bind fails, null is returned.
            BinderConnection samsungConnection = new BinderConnection(2);
            Intent samsungIntent = new Intent();
            samsungIntent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
            if (!context.bindService(samsungIntent, samsungConnection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            try {
                return ((DeviceIdServiceProxy) DeviceIdServiceStub.asInterface(samsungConnection.takeBinder())).getDeviceId();
            } catch (Exception e3) {
                return deviceId;
            } finally {
                context.unbindService(samsungConnection);
            }
        }
    }

    /**
     * For providerType 12, 13 and 14 the value is only logged. Any other type stores it in
     * OaidHelper.aaid.
     */
    @Override // com.velmetra.libs.oaid2.OaidListener
    public void onSuccess(final String value) {
        switch (providerType) {
            case 12:
                Log.d("___-___", value);
                return;
            case 13:
                Log.d("___-___", value);
                return;
            case 14:
                Log.d("___-___", value);
                return;
            default:
                OaidHelper.aaid = value;
                return;
        }
    }

    /**
     * Errors are ignored, so a failed lookup leaves earlier stored values as they were.
     */
    @Override // com.velmetra.libs.oaid2.OaidListener
    public void onError(final Exception e) {
    }

    /**
     * Reads an identifier over a binder that is already connected, choosing the interface
     * descriptor and transaction codes by providerType. The binder's local interface is used when
     * it offers one; otherwise an AidlProxy wraps the remote binder. Every Parcel is recycled in a
     * finally block. Failures surface as OaidException or as remote exceptions rethrown by
     * readException.
     */
    @Override // com.velmetra.libs.identity.IdentifierSource
    public String getIdentifier(IBinder iBinder) throws RemoteException {
        Object service = null;
        switch (providerType) {
            case 26: {
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    if (localInterface != null && localInterface instanceof AidlInterface) {
                        service = localInterface;
                    } else {
                        AidlProxy proxy = new AidlProxy();
                        service = proxy;
                        proxy.remote = iBinder;
                    }
                }
                // service stays null only when iBinder was null.
                if (service == null) {
                    throw new OaidException("IDidAidlInterface is null");
                }
                // The support check (code 1) must return a nonzero int before the identifier is
                // read with code 3. A zero result throws.
                IBinder remote = ((AidlProxy) service).remote;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean isSupport;
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    isSupport = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                if (!isSupport) {
                    throw new OaidException("IDidAidlInterface#isSupport return false");
                }
                Parcel idData = Parcel.obtain();
                Parcel idReply = Parcel.obtain();
                try {
                    idData.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                    remote.transact(3, idData, idReply, 0);
                    idReply.readException();
                    return idReply.readString();
                } finally {
                    idReply.recycle();
                    idData.recycle();
                }
            }
            case 28: {
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.android.creator.IdsSupplier");
                    if (localInterface != null && localInterface instanceof AidlInterface) {
                        service = localInterface;
                    } else {
                        AidlProxy proxy = new AidlProxy();
                        service = proxy;
                        proxy.remote = iBinder;
                    }
                }
                if (service == null) {
                    throw new OaidException("IdsSupplier is null");
                }
                AidlProxy proxy = (AidlProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.android.creator.IdsSupplier");
                    // This interface has no support check: a single transaction with code 3
                    // returns the identifier string.
                    proxy.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
            default: {
                if (iBinder != null) {
                    IInterface localInterface = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    if (localInterface != null && localInterface instanceof AidlInterface) {
                        service = localInterface;
                    } else {
                        AidlProxy proxy = new AidlProxy();
                        service = proxy;
                        proxy.remote = iBinder;
                    }
                }
                AidlProxy huaweiProxy = (AidlProxy) service;
                IBinder remote = huaweiProxy.remote;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean limitedAdTracking;
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Code 2 returns a limited-ad-tracking flag. When the flag is nonzero the
                    // method throws instead of reading the identifier with code 1.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    limitedAdTracking = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                if (limitedAdTracking) {
                    throw new OaidException("User has disabled advertising identifier");
                }
                Parcel idData = Parcel.obtain();
                Parcel idReply = Parcel.obtain();
                try {
                    idData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(1, idData, idReply, 0);
                    idReply.readException();
                    return idReply.readString();
                } finally {
                    idReply.recycle();
                    idData.recycle();
                }
            }
        }
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so the original Throwable propagates unchanged while
        // callers see only a RuntimeException return type. Callers write throw sneakyThrow(...) so
        // that flow analysis sees the statement end.
        throw (T) throwable;
    }
}
