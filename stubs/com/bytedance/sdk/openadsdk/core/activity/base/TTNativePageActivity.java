// Stand-in for the CSJ/GroMore SDK's native landing page activity (outside code, not rebuilt): the
// obfuscated fields and calls the project uses.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.content.Context;

import com.byazt.dyf.tt;

import java.lang.ref.WeakReference;

public class TTNativePageActivity extends Activity {
    // the dialog a replacing page drives
    public static WeakReference N;

    // the ad model
    public Object qp_2;
    public Context n_3 = this;
    // muted
    public boolean E;
    public Player C = new Player();

    // Retries the page request and answers the callback.
    public void c(tt.c callback) {
        callback.c();
    }

    // Shows the load error, and the page again: this stand-in draws neither.
    public void t() {
    }

    public void sl() {
    }

    // The page's video player; it plays nothing here, so muting changes nothing.
    public static class Player {
        public void ve(boolean muted) {
        }
    }
}
