// Stand-in for Nubia's id providers (phone maker's system apps, not rebuilt), registered under
// either authority: cn.nubia.identity answers call("getOAID") with {code 0, id} (code -1 and a
// message when it holds no id); cn.nubia.provider.deviceid.dataid answers a query of /oaid with
// one row, column "device_ids_grndid".
package cn.nubia.identity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

public class IdentityProvider extends ContentProvider {
    public volatile String id;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("getOAID".equals(method) && id != null) {
            result.putInt("code", 0);
            result.putString("id", id);
        } else {
            result.putInt("code", -1);
            result.putString("message", "no id for " + method);
        }
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"device_ids_grndid"});
        if ("oaid".equals(uri.getLastPathSegment()) && id != null) {
            cursor.addRow(new Object[]{id});
        }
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
