/*
 * Wraps a raw ArrayList of queued requests in a nested Store; it adds no queue operations.
 */
package com.velmetra.libs.adview;

import java.util.ArrayList;

/** Requests to send again; store.items holds them. */
public final class RequestQueue {
    public final Store store = new Store();

    public static final class Store {
        public final ArrayList items = new ArrayList();
    }
}
