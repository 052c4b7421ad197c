// Stand-in for the CSJ/GroMore SDK's location record (outside code, not rebuilt).
package com.velmetra.libs.ad;

public interface AdLocation {
    double getLatitude();

    double getLongitude();
}
