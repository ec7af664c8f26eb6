/*
 * Shows a map screen whose shared toolbar keeps only its title and back arrow. The map fragment is
 * asked to load asynchronously and calls onMapReady when the map is ready. A back-arrow click
 * finishes the activity.
 */
package com.torletor.customer.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityMapsBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.BaseActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MapsActivity extends BaseActivity implements OnMapReadyCallback {
    private Context context;
    private ActivityMapsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maps);
        context = this;

        // The layout must contain a SupportMapFragment with id map, or getMapAsync is called on
        // null.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);

        binding.toolbar.ivNotification.setVisibility(View.GONE);
        binding.toolbar.ivSearch.setVisibility(View.GONE);
        binding.toolbar.tvTitle.setText(R.string.client_name_location);
        binding.toolbar.ivMenu.setVisibility(View.GONE);

        // For the Arabic language code the back arrow is turned 180 degrees to point the other way
        // in right-to-left layouts.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
        }
        binding.toolbar.ivBack.setOnClickListener(this);

    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
        }
    }
}
