// Stand-in for the mediation SDK's WMAdSourceStatusListener (outside code, not rebuilt): per-source load events.
package com.quatatix.vivatb;

import com.quatatix.vivatb.models.AdInfo;

public interface WMAdSourceStatusListener {
    void onAdSourceLoadSuccess(AdInfo adInfo);

    void onAdSourceLoadFailed(AdInfo adInfo, WindMillError error);
}
