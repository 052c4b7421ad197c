// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): starts an activity from any context.
package com.byazt.nr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class tt {
    public static void c(Context context, Intent intent, Object callback) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
