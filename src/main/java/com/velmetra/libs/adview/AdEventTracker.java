package com.velmetra.libs.adview;

public interface AdEventTracker {
    void track(String event);
}
