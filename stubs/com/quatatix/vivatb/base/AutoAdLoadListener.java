// Stand-in for the mediation SDK's AutoAdLoadListener (outside code, not rebuilt): result of a native
// placement's automatic preload of its next batch.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.WindMillError;

public interface AutoAdLoadListener {
    void onAutoAdLoadSuccess(String placementId);

    void onAutoAdLoadFail(WindMillError error, String placementId);
}
