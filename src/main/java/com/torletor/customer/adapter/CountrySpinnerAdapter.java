/*
 * Feeds a spinner with one row per country, each showing only that country's flag, fetched by
 * Picasso from the bean's flag URL. getCount reports the list size. getView inflates a new
 * custome_spinner_item view on each call and starts the flag load into that view's imageView.
 */
package com.torletor.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torletor.customer.R;
import com.torletor.customer.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CountrySpinnerAdapter extends BaseAdapter {
    private List<ApiResponse.countryDetailsBean> countries;
    private Context context;
    private LayoutInflater inflater;

    public CountrySpinnerAdapter(Context context, List<ApiResponse.countryDetailsBean> countryDetailsBeen) {
        this.context = context;
        countries = countryDetailsBeen;
        inflater = LayoutInflater.from(context);
    }

    public final int getCount() {
        return countries.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.custome_spinner_item, null);
        ImageView flag = (ImageView) view.findViewById(R.id.imageView);
        // Picasso loads the flag asynchronously, so the image may appear after this view has
        // already been returned and drawn.
        Picasso.with(context).load(countries.get(position).getCountry_flag())
                .into(flag);
        return view;
    }
}
