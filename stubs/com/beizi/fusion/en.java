// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): an animator update receiver;
// the SDK's animation it drives is not part of this stand-in.
package com.beizi.fusion;

import android.animation.ValueAnimator;

public class en {
    public void a(ValueAnimator animator) {
    }
}
