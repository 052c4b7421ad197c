/*
 * Bundles four slots, four corner sizes and four providers as plain mutable fields, all null until
 * a caller assigns them.
 */
package com.velmetra.libs.shape;

import com.velmetra.libs.ad.DeviceUtils2;

/**
 * The four edge parts, corner sizes and providers copied out of a mode-1 AdsPreloader.
 */
public final class PreloadSnapshot {
    public DeviceUtils2 firstSlot;
    public DeviceUtils2 secondSlot;
    public DeviceUtils2 thirdSlot;
    public DeviceUtils2 fourthSlot;
    public CornerSize firstCornerSize;
    public CornerSize secondCornerSize;
    public CornerSize thirdCornerSize;
    public CornerSize fourthCornerSize;
    public OaidProvider firstProvider;
    public OaidProvider secondProvider;
    public OaidProvider thirdProvider;
    public OaidProvider fourthProvider;

    /**
     * kind is not read and the constructor sets nothing.
     */
    public PreloadSnapshot(int kind) {
    }
}
