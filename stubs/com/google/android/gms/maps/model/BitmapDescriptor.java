package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services' BitmapDescriptor (not served): a marker icon; nothing is drawn.
 */
public class BitmapDescriptor {
}
