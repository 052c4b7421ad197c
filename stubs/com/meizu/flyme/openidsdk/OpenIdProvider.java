// Stand-in for Meizu Flyme's OpenID provider (authority com.meizu.flyme.openidsdk; a phone maker's
// system app, not rebuilt): a query whose selection argument names an id kind ("oaid") answers one
// row (value, code, expired): the id it holds, code 1000 (or the code set), and its expiry in
// epoch ms (now + ttlMs).
package com.meizu.flyme.openidsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class OpenIdProvider extends ContentProvider {
    public volatile String id;
    public volatile int code = 1000;
    public volatile long ttlMs = 60 * 60 * 1000L;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"value", "code", "expired"});
        boolean oaid = selectionArgs != null && selectionArgs.length > 0 && "oaid".equals(selectionArgs[0]);
        cursor.addRow(new Object[]{oaid ? id : null, oaid ? code : 1001, System.currentTimeMillis() + ttlMs});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
