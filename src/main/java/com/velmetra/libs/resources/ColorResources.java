/*
 * Reads a color-state-list attribute from a TypedArray, preferring a referenced resource so its
 * state selectors load through the context.
 */
package com.velmetra.libs.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class ColorResources {
    // A color-state-list resource at index wins over a plain color there.
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        // 0 means the attribute is no resource reference; then, or if the lookup gives null, the
        // array's own value, possibly null, is returned.
        int resId = array.getResourceId(index, 0);
        if (resId != 0) {
            ColorStateList list = context.getColorStateList(resId);
            if (list != null) {
                return list;
            }
        }
        return array.getColorStateList(index);
    }
}
