package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' Marker (not served): a marker a map holds, with its position
 * and icon; nothing is drawn.
 */
public class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(LatLng position) {
        this.position = position;
    }

    /** setIcon. */
    public void a(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
