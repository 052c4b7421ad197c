// Stand-in for the mediation SDK's WMImage (outside code, not rebuilt): one image of a native ad.
package com.quatatix.vivatb.natives;

public interface WMImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
