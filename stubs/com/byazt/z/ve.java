// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): finishes an activity that is still there.
package com.byazt.z;

import android.app.Activity;

public class ve {
    public static void c(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
