// Stand-in for the mediation SDK's WMNetworkInitListener (outside code, not rebuilt).
package com.quatatix.vivatb;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int adnId, Object config);

    void onNetworkInitFailed(int adnId, int code, String message);

    void onNetworkInitSuccess(int adnId);
}
