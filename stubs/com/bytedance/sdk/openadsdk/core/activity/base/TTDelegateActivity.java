// Stand-in for the CSJ/GroMore SDK's dialog host activity (outside code, not rebuilt): the dialogs it holds
// and the obfuscated entry points the project's dialog listeners call.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.byazt.ete.ic;

public class TTDelegateActivity extends Activity {
    public static ic o;

    public Dialog e;
    public Dialog f;
    public Dialog k;

    // Reports an extra of an ad type (to the SDK's own server, which this stand-in has not).
    public static void p(String adType, String key, String value) {
    }

    // Opens the ad behind adKey for a slot: here, finishes the delegate.
    public void l(String adKey, String slotId, boolean fromDialog, Object callback) {
        finish();
    }

    // Opens a target url (privacy, permission or description page) of an ad for a slot.
    public void h(String url, String slotId, int type, boolean fromDialog, Object callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }
}
