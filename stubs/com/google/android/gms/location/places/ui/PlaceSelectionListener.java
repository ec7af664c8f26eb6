package com.google.android.gms.location.places.ui;

import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services' PlaceSelectionListener (not served): told of the place the user
 * selected.
 */
public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);
}
