package com.google.android.gms.location.places.ui;

/**
 * Stand-in for Google Play services' PlaceSelectionListener (not served): told of the place the user
 * selected.
 */
public interface c {
    /** onPlaceSelected. */
    void a(com.google.android.gms.location.places.a place);
}
