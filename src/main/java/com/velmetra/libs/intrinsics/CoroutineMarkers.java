/*
 * Single-constant enum whose one value serves as a sentinel distinct from any real result.
 */
package com.velmetra.libs.intrinsics;

public enum CoroutineMarkers {
    // Returned by a suspending call that did not complete yet.
    COROUTINE_SUSPENDED
}
