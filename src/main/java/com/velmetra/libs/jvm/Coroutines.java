/*
 * Thin wrapper over the Kotlin TypeIntrinsics arity check, with the arity argument moved to the
 * front.
 */
package com.velmetra.libs.jvm;

import kotlin.jvm.internal.TypeIntrinsics;

public final class Coroutines {
    // Throws ClassCastException unless obj is null or a function taking arity arguments.
    public static void checkArity(int arity, Object obj) {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(obj, arity);
    }
}
