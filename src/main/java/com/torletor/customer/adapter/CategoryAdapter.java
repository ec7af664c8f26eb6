/*
 * Shows a list of category rows in a RecyclerView, each with a name and an image loaded by
 * Picasso. onCreateViewHolder inflates row_home and wraps it in a CategoryViewHolder, whose data
 * binding gives direct access to the row's views. onBindViewHolder then fills those views from the
 * category bean at that position. The list passed to the constructor is held as given, so its size
 * drives getItemCount.
 */
package com.torletor.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; getItemCount reads its size, so it must not be null when the RecyclerView
     * asks for a count.
     */
    private List<ApiResponse.CategoryListBean> categories;
    private Context context;

    public CategoryAdapter(Context context, List<ApiResponse.CategoryListBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    public final int getItemCount() {
        return categories.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_home, viewGroup, false);

        return new CategoryViewHolder(this, v);

    }

    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {

        CategoryViewHolder viewHolder = (CategoryViewHolder) vh;

        // When the bean at this position has no category, the row's views are not touched, so a
        // recycled holder keeps whatever name and image it showed before.
        if (categories != null && categories.size() > 0 && categories.get(position).getCategory() != null) {
            if (!TextUtils.isEmpty(categories.get(position).getCategory().getNameX())) {
                if (PayPalConfig.enabled) {
                    viewHolder.binding.categoryName.setText(categories.get(position).getCategory().getNameX());
                } else {
                    viewHolder.binding.categoryName.setText(categories.get(position).getCategory().getNameX());
                }
            }
            if (!TextUtils.isEmpty(categories.get(position).getCategory().getNameX()))
                viewHolder.binding.categoryName.setText(categories.get(position).getCategory().getNameX());
            // A null or empty image URL skips the load. Otherwise Picasso loads it asynchronously
            // and shows the electric icon while loading and if the load fails.
            if (categories.get(position).getCategory().getCategoryImage() != null && !categories.get(position).getCategory().getCategoryImage().equalsIgnoreCase(""))
                Picasso.with(context).load(categories.get(position).getCategory().getCategoryImage())
                        .placeholder(R.mipmap.electric).error(R.mipmap.electric).into(viewHolder.binding.categoryImage);

        }

    }
}
