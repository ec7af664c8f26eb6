package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' Result (not served): the result type that the app's Payload
 * extends. Nothing in the app calls a member of it.
 */
public interface Result {
}
