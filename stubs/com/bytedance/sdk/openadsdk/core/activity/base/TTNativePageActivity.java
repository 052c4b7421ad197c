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
    public int retries;
    public boolean errorShown;

    // Retries the page request and answers the callback.
    public void c(tt.c callback) {
        retries++;
        callback.c();
    }

    // Shows the load error.
    public void t() {
        errorShown = true;
    }

    // Shows the page again.
    public void sl() {
        errorShown = false;
    }

    public static class Player {
        public boolean muted;

        public void ve(boolean muted) {
            this.muted = muted;
        }
    }
}
