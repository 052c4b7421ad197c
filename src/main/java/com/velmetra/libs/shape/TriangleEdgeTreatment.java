/*
 * Builds the edge path by resetting it at interpolation × angle with the fixed arguments 180 and
 * 90, then drawing one line to (interpolation × angle, 0).
 */
package com.velmetra.libs.shape;

import com.velmetra.libs.ad.DeviceUtils2;

public final class TriangleEdgeTreatment extends DeviceUtils2 {

  @Override
  public final void getEdgePath(
      ShapePath path, float angle, float interpolation) {
    double sin = Math.sin(Math.toRadians(90));
    double sin2 = Math.sin(Math.toRadians(0));
    double d = interpolation;
    double d2 = angle;
    path.reset(interpolation * angle, 180.0f, 90.0f);
    path.lineTo((float) (sin * d * d2), (float) (sin2 * d * d2));
  }
}
