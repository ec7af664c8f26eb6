package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.d;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleMap (not served): draws nothing, but holds the markers
 * it is given. The host reads them and taps the map with click.
 */
public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private c mapClickListener;

    /** clear. */
    public void a() {
        markers.clear();
    }

    /** setMyLocationEnabled. */
    public void a(boolean enabled) {
    }

    /** addMarker. */
    public Marker a(d options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    /** moveCamera. */
    public void a(CameraUpdate update) {
    }

    /** setOnMapClickListener. */
    public void a(c listener) {
        mapClickListener = listener;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /** A tap on the map at the point (host hook for tests and the launcher). */
    public void click(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.a(point);
        }
    }
}
