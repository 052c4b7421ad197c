/*
 * Five integer screen properties, each defaulting to 0 and stored without validation by its
 * setter.
 */
package com.velmetra.libs.adrequest;

public final class ScreenInfo {
    public int width;
    public int height;
    public int density;
    public int orientation;
    public int ppi;

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setDensity(int density) {
        this.density = density;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setPpi(int ppi) {
        this.ppi = ppi;
    }
}
