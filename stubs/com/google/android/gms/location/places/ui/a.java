package com.google.android.gms.location.places.ui;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' PlaceAutocomplete (not served): reads the place, or the error
 * status, that the answer of the place search screen carries under "place" and "status".
 */
public final class a {

    /** getPlace. */
    public static com.google.android.gms.location.places.a a(Context context, Intent intent) {
        return (com.google.android.gms.location.places.a) intent.getSerializableExtra("place");
    }

    /** getStatus. */
    public static Status b(Context context, Intent intent) {
        return (Status) intent.getSerializableExtra("status");
    }
}
