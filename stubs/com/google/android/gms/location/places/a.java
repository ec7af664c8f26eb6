package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Stand-in for Google Play services' Place (not served): a place's name, address and point, as the
 * host gives them.
 */
public class a implements Serializable {
    private final String name;
    private final String address;
    private final LatLng latLng;

    public a(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    /** getAddress. */
    public CharSequence a() {
        return address;
    }

    /** getName. */
    public CharSequence b() {
        return name;
    }

    /** getLatLng. */
    public LatLng c() {
        return latLng;
    }
}
