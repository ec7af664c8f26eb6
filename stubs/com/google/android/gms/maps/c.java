package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services' GoogleMap.OnMapClickListener (not served): told of a tap on
 * the map.
 */
public interface c {
    /** onMapClick. */
    void a(LatLng latLng);
}
