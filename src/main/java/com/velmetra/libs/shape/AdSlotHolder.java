package com.velmetra.libs.shape;

import com.velmetra.libs.ad.DeviceUtils2;

/**
 * Default corner/edge part of an AdsPreloader mode-1 snapshot: the plain straight edge.
 */
public final class AdSlotHolder extends DeviceUtils2 {
}
