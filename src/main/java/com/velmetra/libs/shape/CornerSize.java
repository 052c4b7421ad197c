package com.velmetra.libs.shape;

import android.graphics.RectF;

/**
 * Defines the corner size of a corner.
 */
public interface CornerSize {
  /** Returns the corner size for the provided bounds. */
  float getCornerSize(RectF bounds);
}
