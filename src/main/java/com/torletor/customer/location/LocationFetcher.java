/*
 * Reports one device location to a listener. fetchLocation checks GPS, then network, and uses the
 * first enabled provider: it delivers that provider's cached fix at once, or asks it for one
 * update. The callback runs on the main looper. If neither provider is enabled, the listener is
 * never called.
 */
package com.torletor.customer.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds the device location through LocationManager: the last known fix of the GPS or network
 * provider, or else the next fix that arrives. Callers check the location permission first.
 */
public class LocationFetcher {
    /**
     * Obtained once from the Context in the constructor.
     */
    private final LocationManager locationManager;
    private final LocationListener listener;

    public LocationFetcher(Context context, LocationListener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void fetchLocation() {
        // GPS is tried first. The network provider is consulted only when GPS is disabled.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // A cached fix is delivered synchronously, before fetchLocation returns.
                if (location != null) {
                    listener.onLocationReceived(location);
                } else {
                    // With no cached fix, the request is for one update only. The listener is
                    // called later on the main looper, whichever thread called fetchLocation.
                    locationManager.requestSingleUpdate(provider, new android.location.LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            listener.onLocationReceived(location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                        }
                    }, Looper.getMainLooper());
                }
                // Stops after the first enabled provider, whether it delivered a fix or only asked
                // for one.
                return;
            }
        }
    }
}
