package com.google.android.gms.maps.model;

import java.io.Serializable;

/**
 * Stand-in for Google Play services' LatLng (not served): a point.
 */
public class LatLng implements Serializable {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Google's clamps latitude and wraps longitude; this doesn't.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
