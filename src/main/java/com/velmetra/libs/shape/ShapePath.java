package com.velmetra.libs.shape;

import android.graphics.Path;

/**
 * An edge or corner outline built from a start point and straight segments, kept as a Path.
 */
public final class ShapePath {
    public final Path path = new Path();
    public float startX;
    public float endX;
    public float endY;
    public float startShadowAngle;
    public float endShadowAngle;

    // Starts a new outline at (startX, 0) with the given shadow angles.
    public void reset(float startX, float startShadowAngle, float endShadowAngle) {
        path.reset();
        path.moveTo(startX, 0.0f);
        this.startX = startX;
        this.endX = startX;
        this.endY = 0.0f;
        this.startShadowAngle = startShadowAngle;
        this.endShadowAngle = endShadowAngle;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }
}
