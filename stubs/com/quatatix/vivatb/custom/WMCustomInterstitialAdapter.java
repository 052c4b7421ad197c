// Stand-in for the mediation SDK's WMCustomInterstitialAdapter (outside code, not rebuilt): base of a
// custom network's interstitial / full-screen adapter.
package com.quatatix.vivatb.custom;

public abstract class WMCustomInterstitialAdapter extends WMCustomVideoAdapter {

    /** The source's interstitial kind from its strategy (sub type): 1 = full-screen video. */
    public int getInterstitialAdType() {
        return adStrategy != null ? adStrategy.getSubType() : 0;
    }

    /** A click on the ad's download button, reported as a click. */
    public void callVideoAdClickDownload() {
        callVideoAdClick();
    }
}
