// Stand-in for the mediation SDK's common Dips (outside code, not rebuilt): dp to pixels.
package com.quatatix.vivacn.common.utils;

import android.content.Context;

public class Dips {
    public static int dipsToIntPixels(float dips, Context context) {
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }
}
