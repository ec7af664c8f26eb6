package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services' CameraUpdate (not served): a camera move, which nothing draws.
 */
public class CameraUpdate {
}
