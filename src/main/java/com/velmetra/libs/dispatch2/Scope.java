package com.velmetra.libs.dispatch2;

/**
 * Something coroutines are started in.
 */
public interface Scope {
}
