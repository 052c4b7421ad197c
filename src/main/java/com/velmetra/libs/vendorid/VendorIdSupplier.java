/*
 * Gets an advertising identifier from one of three vendor sources, chosen by type. Type 1 binds a
 * device ID service app, type 2 starts and then binds an MSA service app, and type 0 or any other
 * value reads a system content provider. isSupported checks for the matching package or system
 * property, and register delivers the ID to an OaidListener: directly for the content provider, or
 * through ServiceConnector for the bound services. queryProviderValue reads single IDs by kind
 * from the same provider family and returns null on any failure.
 */
package com.velmetra.libs.vendorid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.velmetra.libs.appstate.AdSdkHelper;
import com.velmetra.libs.binding.MsaIdSource;
import com.velmetra.libs.binding.ServiceConnector;
import com.velmetra.libs.compat.ServiceCompat;
import com.velmetra.libs.oaid2.OaidException;
import com.velmetra.libs.oaid2.OaidHelper;
import com.velmetra.libs.oaid2.OaidListener;
import com.velmetra.libs.oaid2.OaidProvider;

import java.util.Objects;

public final class VendorIdSupplier implements OaidProvider {
    /**
     * Selects the branch in isSupported and register. The no-arg constructor sets 0 and the
     * context-only constructor sets 1.
     */
    public final int type;
    /**
     * Null after the no-arg constructor. In that case register does nothing, queryProviderValue
     * returns null through its catch, and isSupported still reads the system property.
     */
    public Context context;

    public VendorIdSupplier() {
        this.type = 0;
    }

    public VendorIdSupplier(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    public VendorIdSupplier(Context context) {
        this.type = 1;
        // Keeps the application context rather than, for example, an Activity, whose lifetime may
        // be shorter than the binding.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public boolean isSupported() {
        switch (this.type) {
            case 1:
                // A missing package makes getPackageInfo throw, and the catch reports that as
                // unsupported.
                if (this.context == null) {
                    return false;
                }
                try {
                    if (this.context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null) {
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    return false;
                }
            case 2:
                // Same check as type 1, but for the MSA package; any exception, including a
                // missing package, means unsupported.
                if (this.context == null) {
                    return false;
                }
                try {
                    if (this.context.getPackageManager().getPackageInfo("com.mdid.msa", 0) != null) {
                        return true;
                    }
                    return false;
                } catch (Exception e2) {
                    return false;
                }
            default:
                // The property check needs API 28 or later. The property must equal exactly "1";
                // the default "0" or any other value means unsupported.
                if (Build.VERSION.SDK_INT < 28) {
                    return false;
                }
                return OaidHelper.getSystemProperty("persist.sys.identifierid.supported", "0").equals("1");
        }
    }

    @Override
    public void register(OaidListener listener) {
        String id;
        switch (this.type) {
            case 1:
                if (this.context != null) {
                    Intent intent = new Intent();
                    ComponentName componentName = new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService");
                    intent.setComponent(componentName);
                    // ServiceConnector receives the listener and performs the bind. Nothing is
                    // reported from this method, and a null context skips the bind silently.
                    ServiceConnector.bind(this.context, intent, listener, new AdSdkHelper(4, this));
                    return;
                }
                return;
            case 2:
                if (this.context != null) {
                    try {
                        // Starting the service is best effort: any failure is swallowed and the
                        // bind below is still attempted. From API 26 a foreground-service start is
                        // used, because background service starts are restricted there.
                        Intent startIntent = new Intent("com.bun.msa.action.start.service");
                        startIntent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
                        startIntent.putExtra("com.bun.msa.param.pkgname", this.context.getPackageName());
                        if (Build.VERSION.SDK_INT < 26) {
                            this.context.startService(startIntent);
                        } else {
                            ServiceCompat.startForegroundService(this.context, startIntent);
                        }
                    } catch (Exception e) {
                    }
                    // Both the start intent and the bind intent carry this app's package name as
                    // an extra.
                    Intent bindIntent = new Intent("com.bun.msa.action.bindto.service");
                    bindIntent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                    bindIntent.putExtra("com.bun.msa.param.pkgname", this.context.getPackageName());
                    ServiceConnector.bind(this.context, bindIntent, listener, new MsaIdSource(1));
                    return;
                }
                return;
            default:
                if (this.context != null) {
                    try {
                        // Reads the value column of the first row. A null cursor, an empty cursor,
                        // a null value or an empty value all end up in the outer catch, so the
                        // listener gets onError rather than an empty success.
                        Cursor cursor = this.context.getContentResolver().query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), null, null, null, null);
                        try {
                            Objects.requireNonNull(cursor);
                            cursor.moveToFirst();
                            id = cursor.getString(cursor.getColumnIndex("value"));
                            if (id != null) {
                                if (id.length() != 0) {
                                    listener.onSuccess(id);
                                } else {
                                    throw new OaidException("OAID query failed");
                                }
                            } else {
                                throw new OaidException("OAID query failed");
                            }
                        } catch (Throwable failure) {
                            // On any failure the cursor is closed here, with a close failure
                            // attached as suppressed, before the original failure is rethrown to
                            // the outer catch.
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeFailure) {
                                    failure.addSuppressed(closeFailure);
                                }
                            }
                            throw failure;
                        }
                        // The success path closes the cursor itself, because the catch above
                        // closes it only on failure.
                        cursor.close();
                        return;
                    } catch (Exception e2) {
                        listener.onError(e2);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    /**
     * Maps idType to a provider path: 0 OAID, 1 VAID, 2 AAID, 3 UDID, 4 OAID status, 5 guid, anything
     * else null. Types 1, 2 and 4 append appId, so idType=1 with "abc" ends in VAID_abc.
     */
    public String queryProviderValue(int idType, String appId) {
        // Stays null when no row is found or the query throws, so callers see null for every
        // failure.
        String value = null;
        Uri uri;
        if (idType != 0) {
            if (idType != 1) {
                if (idType != 2) {
                    if (idType != 3) {
                        if (idType != 4) {
                            if (idType != 5) {
                                // Unknown types return null before any query is made.
                                uri = null;
                            } else {
                                uri = Uri.parse("content://com.vivo.abe.exidentifier/guid");
                            }
                        } else {
                            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAIDSTATUS_" + appId);
                        }
                    } else {
                        uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/UDID");
                    }
                } else {
                    uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/AAID_" + appId);
                }
            } else {
                uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/VAID_" + appId);
            }
        } else {
            uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        }
        if (uri == null) {
            return null;
        }
        // try-with-resources closes the cursor, and a null cursor is skipped at close.
        try (Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null)) {
            // Only the first row is read; an empty cursor leaves the value null.
            if (cursor != null && cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex("value"));
            }
            return value;
        } catch (Exception e) {
            return value;
        }
    }
}
