/*
 * Lets the user pick a job location on a map and returns it to the caller. onCreate takes an
 * optional starting latitude, longitude and address from the intent and requests the map. Once
 * onMapReady stores the map, it marks the current point and listens for taps. A point comes either
 * from the places autocomplete, through onPlaceSelected, or from a map tap, which clears the old
 * marker and looks up an address on a background thread. The fields latitude, longitude, address
 * and selectedLatLng hold the current choice, and Done sends them back with RESULT_OK.
 */
package com.torletor.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityJobLocationBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.BaseActivity;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class JobLocationActivity extends BaseActivity
        implements PlaceSelectionListener, OnMapReadyCallback {

    private static String className = JobLocationActivity.class.getSimpleName();
    Context context;
    GoogleMap map;
    /**
     * The point currently marked; it is also compared by reference to tell whether a finished
     * address lookup still belongs to the last tap.
     */
    private LatLng selectedLatLng;
    double latitude, longitude;
    String address;
    ActivityJobLocationBinding binding;
    /**
     * Address parts from the last lookup, each stored with a trailing comma except countryName;
     * they are reset to empty on every tap, so a missing part adds nothing to the joined address.
     */
    String locality = "";
    String adminArea = "";
    String countryName = "";
    String subLocality = "";
    String subAdminArea = "";
    String postalCode = "";
    /**
     * The text box inside the autocomplete fragment; it shows the current address and is cleared
     * on each tap.
     */
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(JobLocationActivity.this, R.layout.activity_job_location);
        context = this;
        binding.toolbar.ivNotification.setVisibility(View.GONE);
        binding.toolbar.ivMenu.setVisibility(View.GONE);
        binding.toolbar.tvTitle.setVisibility(View.VISIBLE);
        binding.toolbar.tvTitle.setText(R.string.add_location);
        // The preference under the key "en" holds the language; for "ar" the back arrow is turned
        // to mirror it.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
        }

        // getMapAsync returns at once and onMapReady runs later with the map, so map stays null
        // until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        PlaceAutocompleteFragment places = (PlaceAutocompleteFragment) getFragmentManager().findFragmentById(R.id.place_fragment);
        // Selections made in the autocomplete fragment are delivered to onPlaceSelected.
        places.setOnPlaceSelectedListener(this);
        places.setHint(this.getResources().getString(R.string.search));

        // The input is looked up by the places library's own view id so that its text colour can
        // be set and its text replaced later.
        searchInput = ((EditText) places.getView().findViewById(R.id.place_autocomplete_search_input));
        searchInput.setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.black));

        binding.btnDone.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.toolbar.ivNotification.setOnClickListener(this);

        if (getIntent() != null) {
            // When "lng" is missing, selectedLatLng stays null and onMapReady draws no marker for
            // it.
            if (getIntent().hasExtra("lat")) {
                // A missing coordinate stays 0.0, and that value is what Done returns if the user
                // picks nothing.
                latitude = getIntent().getDoubleExtra("lat", 0.0);
            }
            // A supplied address is shown in the search box and returned unchanged by Done unless
            // a new point is chosen.
            if (getIntent().getStringExtra("address") != null) {
                if (getIntent().hasExtra("address")) {
                    address = getIntent().getStringExtra("address");
                    searchInput.setText(address);
                }
            }
            if (getIntent().hasExtra("lng")) {
                longitude = getIntent().getDoubleExtra("lng", 0.0);
                selectedLatLng = new LatLng(latitude, longitude);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A place result from a launched autocomplete screen takes the same onPlaceSelected path
        // as the fragment's own callback.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                onPlaceSelected(PlaceAutocomplete.getPlace(this, data));
            } else if (resultCode == 2) {
                // autocomplete finished with an error
                PlaceAutocomplete.getStatus(this, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPlaceSelected(Place place) {
        // Works on the map that onMapReady stored. The place replaces the point, coordinates and
        // address, and onMapReady then runs again to draw the new marker, setting the tap listener
        // once more in place of the old one.
        map.clear();
        selectedLatLng = place.getLatLng();

        latitude = place.getLatLng().latitude;
        longitude = place.getLatLng().longitude;
        address = place.getAddress().toString().trim();

        onMapReady(map);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // The my-location layer, the marker and the tap listener are set only when fine or coarse
        // location permission is granted; without either, no point is drawn and taps do nothing.
        if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || android.support.v4.app.ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            this.map.setMyLocationEnabled(true);
            if (selectedLatLng != null) {
                // Zoom level 15 centres the camera closely on the marked point.
                this.map.addMarker(new MarkerOptions().position(selectedLatLng)).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loacation1));
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 15));
            }

            this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(final LatLng latLng) {
                    // Each tap removes every earlier marker and resets the address parts, so only
                    // one point is ever shown.
                    map.clear();

                    locality = "";
                    adminArea = "";
                    countryName = "";
                    postalCode = "";
                    subAdminArea = "";
                    subLocality = "";

                    map.addMarker(new MarkerOptions().position(latLng)).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.loacation1));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));

                    // The tapped point is what Done returns from now on, with the address that the
                    // lookup finds for it, or none while it is looked up or when nothing is found.
                    selectedLatLng = latLng;
                    latitude = latLng.latitude;
                    longitude = latLng.longitude;
                    address = null;
                    searchInput.setText("");

                    final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    // Geocoder needs the network, so the lookup runs off the main thread; its
                    // addresses are read on the main thread, and only while this is the last tap.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // found stays null when getFromLocation throws IOException, and the UI
                            // step reports that as a connectivity problem.
                            List<Address> found = null;
                            try {
                                // At most one address is requested for the tapped coordinates.
                                found = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final List<Address> addresses = found;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // latLng is compared by reference, so a later tap or place
                                    // selection, even at the same coordinates, makes this result
                                    // stale and it is dropped.
                                    if (latLng != selectedLatLng)
                                        return;
                                    if (addresses == null) {
                                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                        return;
                                    }
                                    try {
                                        // With no match the list is empty, so get(0) throws and the
                                        // IndexOutOfBounds catch below handles it.
                                        if (addresses.get(0) != null) {
                                            if (addresses.size() > 0) {
                                                if (addresses.get(0).getPostalCode() != null) {
                                                    postalCode = addresses.get(0).getPostalCode() + ",";
                                                }
                                                if (addresses.get(0).getSubAdminArea() != null) {
                                                    subAdminArea = addresses.get(0).getSubAdminArea() + ",";
                                                }
                                                if (addresses.get(0).getSubLocality() != null) {
                                                    subLocality = addresses.get(0).getSubLocality() + ",";
                                                }
                                                if (addresses.get(0).getLocality() != null) {
                                                    locality = addresses.get(0).getLocality() + ",";
                                                }
                                                if (addresses.get(0).getAdminArea() != null) {
                                                    adminArea = addresses.get(0).getAdminArea() + ",";
                                                }
                                                if (addresses.get(0).getCountryName() != null) {
                                                    countryName = addresses.get(0).getCountryName();
                                                }

                                                // Parts join in the order postal code, sub-locality,
                                                // sub-admin area, locality, admin area, country:
                                                // with parts P, S, B, L, A and C this gives
                                                // "P,S,B,L,A,C", and with only L and C it gives
                                                // "L,C".
                                                address = postalCode + subLocality + subAdminArea + locality + adminArea + countryName;
                                                searchInput.setText("");
                                                searchInput.setText(address);
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            // The extras use the same names the incoming intent is read with, so a caller can pass
            // the result back in to reopen the screen at this point.
            case R.id.btnDone:
                intent = new Intent();
                intent.putExtra("lat", latitude);
                intent.putExtra("lng", longitude);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_notification:
                AppUtils.startActivity(context, NotificationActivity.class);
                break;
        }

    }

}
