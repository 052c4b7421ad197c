/*
 * Process-wide singleton that probes once for the content provider, keeps the answer in supported,
 * and turns a provider cursor into a MeizuResult.
 */
package com.velmetra.libs.meizu;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;

/**
 * Client of the Flyme OpenID provider (authority com.meizu.flyme.openidsdk): whether it is
 * present, and the cached id.
 */
public final class MeizuOpenIdClient {
    public static final String AUTHORITY = "com.meizu.flyme.openidsdk";
    private static MeizuOpenIdClient instance;
    public final MeizuCache cache = new MeizuCache();
    public Boolean supported;

    /**
     * synchronized so that two threads calling this for the first time at once still share one
     * instance.
     */
    public static synchronized MeizuOpenIdClient getInstance() {
        if (instance == null) {
            instance = new MeizuOpenIdClient();
        }
        return instance;
    }

    // The provider check is made once; force makes it again.
    public boolean checkSupport(Context context, boolean force) {
        if (force || supported == null) {
            // Acquiring a client and closing it straight away only tests whether the authority
            // resolves; no query is made here.
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(AUTHORITY);
            supported = client != null;
            if (client != null) {
                client.close();
            }
        }
        // supported cannot be null here, because the branch above sets it whenever it was null.
        return supported;
    }

    // Drops the provider check; the cached id stays until it expires.
    public void reset(Context context) {
        // After this, the next checkSupport call probes the provider again even without force.
        supported = null;
    }

    // Columns "value", "code" and "expired" of the first row.
    public static MeizuResult parseResult(Cursor cursor) {
        MeizuResult result = new MeizuResult();
        // Only the first row is read; an empty cursor gives a null value with code and expiry left
        // at 0. The cursor is not closed here, so closing it is left to the caller.
        if (cursor.moveToFirst()) {
            result.value = cursor.getString(cursor.getColumnIndex("value"));
            result.code = cursor.getInt(cursor.getColumnIndex("code"));
            result.expiresAt = cursor.getLong(cursor.getColumnIndex("expired"));
        }
        return result;
    }
}
