// Stand-in for a shrunk class of the CSJ ad SDK (outside code, not rebuilt): the bottom hint view of the web page activity.
package com.byazt.ows;

import android.content.Context;
import android.view.View;

public class BottomGradientHintView extends View {
    public BottomGradientHintView(Context context) {
        super(context);
    }

    public void c() {
        setAlpha(1.0f);
        setVisibility(VISIBLE);
    }
}
