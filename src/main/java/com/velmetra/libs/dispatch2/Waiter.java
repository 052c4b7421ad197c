package com.velmetra.libs.dispatch2;

/**
 * A party suspended until a channel or select wakes it.
 */
public interface Waiter {
}
