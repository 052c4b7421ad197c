/*
 * Thin static helpers: dp conversion delegates to AppUtils, and RTL is read from the view's
 * resolved layout direction.
 */
package com.velmetra.libs.ui;

import android.content.Context;
import android.view.View;

import com.velmetra.libs.util.AppUtils;

public final class DimensionUtils {
    public static float dpToPx(Context context, int dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
