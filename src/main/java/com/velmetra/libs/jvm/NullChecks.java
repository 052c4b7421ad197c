/*
 * Another static entry point to FileUtils.checkNotNullParameter, with the same arguments and
 * behaviour as Checks.
 */
package com.velmetra.libs.jvm;

import com.velmetra.libs.utils.FileUtils;

public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        FileUtils.checkNotNullParameter(value, name);
    }
}
