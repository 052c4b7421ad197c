/*
 * Mutable holder that bundles one batch: a count, a title and message, a timestamp, an
 * OaidFetcher, the AdSpaceRequest it belongs to, and a list of items.
 */
package com.velmetra.libs.adrequest;

import java.util.ArrayList;

public final class AdRequestBatch {
    public int count;
    public String title;
    public String message;
    public long timestamp;
    public OaidFetcher fetcher;
    public AdSpaceRequest request;
    /**
     * Raw ArrayList, so element types are never checked here and readers must cast each entry
     * themselves.
     */
    public ArrayList items;

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setFetcher(OaidFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public final void setRequest(AdSpaceRequest request) {
        this.request = request;
    }
}
