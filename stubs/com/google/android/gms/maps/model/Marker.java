package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' Marker (not served): a marker a map holds, with its position;
 * nothing is drawn.
 */
public class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public LatLng getPosition() {
        return position;
    }
}
