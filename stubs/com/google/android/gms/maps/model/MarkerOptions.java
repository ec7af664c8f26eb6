package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' MarkerOptions (not served): where a new marker goes.
 */
public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
