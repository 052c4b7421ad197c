/*
 * Singleton context that holds nothing; its toString gives a fixed readable name.
 */
package com.velmetra.libs.coroutines;

public final class EmptyCoroutineContext implements CoroutineContext {
    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
