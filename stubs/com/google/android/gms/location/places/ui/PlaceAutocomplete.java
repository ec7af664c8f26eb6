package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

/**
 * Stand-in for Google Play services' PlaceAutocomplete (not served): reads the place, or the error
 * status, that the answer of the place search screen carries under "place" and "status".
 */
public final class PlaceAutocomplete {

    public static Place getPlace(Context context, Intent intent) {
        return (Place) intent.getSerializableExtra("place");
    }

    public static Status getStatus(Context context, Intent intent) {
        return (Status) intent.getSerializableExtra("status");
    }
}
