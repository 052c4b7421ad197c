// Stand-in for the mediation SDK's WMNativeAdContainer (outside code, not rebuilt): the layout an app puts
// a native ad's views into.
package com.quatatix.vivatb.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
