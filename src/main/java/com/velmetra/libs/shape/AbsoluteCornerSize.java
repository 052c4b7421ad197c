package com.velmetra.libs.shape;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * A {@link CornerSize} that returns the corner size unmodified.
 */
public final class AbsoluteCornerSize implements CornerSize {
  public final float size;

  /** Creates a CornerSize with the corner size provided */
  public AbsoluteCornerSize(float size) {
    this.size = size;
  }

  /** Returns the CornerSize provided in {@link #AbsoluteCornerSize(float)}. */
  @Override
  public final float getCornerSize(RectF bounds) {
    // Bounds are ignored, so the same size applies to any rectangle.
    return size;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AbsoluteCornerSize)) {
      return false;
    }
    AbsoluteCornerSize other = (AbsoluteCornerSize) o;
    // Exact float comparison; sizes produced by different arithmetic may not be equal.
    return this.size == other.size;
  }

  @Override
  public final int hashCode() {
    // The size is boxed, so the hash follows Float.hashCode.
    return Arrays.hashCode(new Object[] {size});
  }
}
