/*
 * Immutable value holder: all four fields are final and set once in the constructor, with no range
 * checks on the coordinates or time.
 */
package com.velmetra.libs.location;

/**
 * A location fix: coordinate type (0 WGS-84, 1 GCJ-02, 2 BD-09), longitude, latitude, time.
 */
public final class LocationInfo {
    public final int type;
    public final double longitude;
    public final double latitude;
    public final long time;

    public LocationInfo(int type, double longitude, double latitude, long time) {
        this.type = type;
        this.longitude = longitude;
        this.latitude = latitude;
        this.time = time;
    }
}
