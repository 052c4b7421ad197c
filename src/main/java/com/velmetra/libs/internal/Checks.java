/*
 * Static null-parameter check that delegates straight to FileUtils.checkNotNullParameter with the
 * same value and parameter name.
 */
package com.velmetra.libs.internal;

import com.velmetra.libs.utils.FileUtils;

public final class Checks {
    public static void checkNotNullParameter(Object value, String name) {
        FileUtils.checkNotNullParameter(value, name);
    }
}
