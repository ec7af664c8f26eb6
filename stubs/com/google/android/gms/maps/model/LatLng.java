package com.google.android.gms.maps.model;

import java.io.Serializable;

/**
 * Stand-in for Google Play services' LatLng (not served): a point. The app reads the longitude under
 * two names, b and b_3, so both hold it.
 */
public class LatLng implements Serializable {
    /** latitude. */
    public final double a;
    /** longitude. */
    public final double b;
    /** longitude. */
    public final double b_3;

    public LatLng(double latitude, double longitude) {
        this.a = latitude;
        this.b = longitude;
        this.b_3 = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b + ")";
    }
}
