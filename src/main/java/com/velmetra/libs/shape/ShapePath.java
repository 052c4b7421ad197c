/*
 * Wraps one android Path: reset clears it and moves to (startX, 0), and lineTo appends straight
 * segments from the current point.
 */
package com.velmetra.libs.shape;

import android.graphics.Path;

/**
 * An edge or corner outline built from a start point and straight segments, kept as a Path.
 */
public final class ShapePath {
    public final Path path = new Path();

    // Starts a new outline at (startX, 0); the shadow angles are not drawn.
    public void reset(float startX, float startShadowAngle, float endShadowAngle) {
        // Clearing first drops any earlier outline, so each reset starts fresh.
        path.reset();
        path.moveTo(startX, 0.0f);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}
