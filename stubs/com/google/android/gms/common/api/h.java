package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not served): the result type that the app's Payload extends,
 * under its shrunk name. Nothing in the app calls a member of it.
 */
public interface h {
}
