// Stand-in for the CSJ/GroMore SDK's ad loader, obfuscated name (outside code, not rebuilt); AdNativeLoader
// implements it.
package com.velmetra.libs.Q1;

public interface G {
    void loadDrawFeedAd(c slot, A listener);

    void loadFeedAd(c slot, B listener);
}
