package com.hj.gdt;

/**
 * Called by ReLoadUtil once the SDK runs on the adapter's app id, to start the actual load.
 */
public interface LoadAdListener {
    void onLoadAd();
}
