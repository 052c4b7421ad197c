package com.velmetra.libs.shape;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * A {@link CornerSize} that adds or subtracts an absolute corner size from another {@link
 * CornerSize}.
 *
 * <p>A negative resulting corner size is coerced to 0.
 */
public final class OffsetCornerSize implements CornerSize {
  public final CornerSize cornerSize;
  public final float offset;

  /**
   * Creates a CornerSize with the delegate and increasing or decreasing the corner size by an
   * absolute size.
   *
   * @param offset the increase or decrease of the corner size. This value can be negative.
   */
  public OffsetCornerSize(float offset, CornerSize cornerSize) {
    // Correct for nested OffsetCornerSize and pull its size into this one.
    while (cornerSize instanceof OffsetCornerSize) {
      offset += ((OffsetCornerSize) cornerSize).offset;
      cornerSize = ((OffsetCornerSize) cornerSize).cornerSize;
    }
    this.cornerSize = cornerSize;
    this.offset = offset;
  }

  /**
   * Returns the CornerSize provided by the delegate {@link CornerSize} with an increase or decrease
   * by an absolute corner size.
   *
   * <p>If the corner size after an offset decrease is negative, this method will return 0.
   */
  @Override
  public final float getCornerSize(RectF bounds) {
    // Do not allow negative corner size.
    return Math.max(0, cornerSize.getCornerSize(bounds) + offset);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }
    OffsetCornerSize other = (OffsetCornerSize) o;
    // cornerSize must be non-null, since both equals and getCornerSize dereference it.
    return this.cornerSize.equals(other.cornerSize) && this.offset == other.offset;
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {cornerSize, offset});
  }
}
