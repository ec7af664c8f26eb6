package com.torletor.customer.location;

import android.location.Location;

/**
 * Receives the device location that a LocationFetcher found.
 */
public interface LocationListener {
    /**
     * Stored fixes arrive on the caller's thread, fresh fixes on the main thread.
     */
    void onLocationReceived(Location location);
}
