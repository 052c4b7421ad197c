package com.velmetra.openads.listener;

/**
 * Told when network 22 (configured through startWithAppId's appId22) has started.
 */
public interface OnAdsSdkListener {
    void onNetworkInitBefore22();
}
