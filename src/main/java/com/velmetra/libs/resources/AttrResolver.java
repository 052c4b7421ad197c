/*
 * Resolves a theme attribute, failing with a message that names the component when the app theme
 * lacks it.
 */
package com.velmetra.libs.resources;

import android.content.Context;
import android.util.TypedValue;

public final class AttrResolver {
    // The theme's value of attr; a theme without it is refused, naming the component that needs it.
    public static TypedValue resolveOrThrow(Context context, int attr, String component) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value; on a miss, getResourceName
        // itself throws if attr is not a known resource id.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme.", component, context.getResources().getResourceName(attr)));
        }
        return value;
    }
}
