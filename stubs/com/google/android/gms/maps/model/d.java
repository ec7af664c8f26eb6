package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' MarkerOptions (not served): where a new marker goes.
 */
public class d {
    private LatLng position;

    /** position. */
    public d a(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
