// Stand-in for the mediation SDK's WMNativeAdRender (outside code, not rebuilt): the app's renderer of a
// self-render native ad.
package com.quatatix.vivatb.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
