// Stand-in for the CSJ/GroMore SDK's sliding web page activity (outside code, not rebuilt): the obfuscated
// state its animation listener sets.
package com.bytedance.sdk.openadsdk.core.activity.base;

import android.app.Activity;
import android.view.View;

import com.byazt.ows.BottomGradientHintView;

public class TTSevenScreenWebPageActivity extends Activity {
    public boolean D;
    public boolean E;
    public boolean F;
    // current and resting offset of the page
    public float M;
    public float G;
    public BottomGradientHintView U;
    public View J;

    // Moves the page to an offset.
    public void p(float offset) {
        M = offset;
    }
}
