// Stand-in for a shrunk class of the Beizi ad SDK (outside code, not rebuilt): an animator update receiver keeping the latest value.
package com.beizi.fusion;

import android.animation.ValueAnimator;

public class en {
    public Object value;

    public void a(ValueAnimator animator) {
        value = animator.getAnimatedValue();
    }
}
