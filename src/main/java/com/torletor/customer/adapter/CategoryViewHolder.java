/*
 * Holds the data binding of a row_home view that CategoryAdapter inflates, so the adapter can
 * reach the name and image views directly.
 */
package com.torletor.customer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.databinding.HomeRowBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    HomeRowBinding binding;

    public CategoryViewHolder(CategoryAdapter categoryAdapter, View v) {
        super(v);
        binding= DataBindingUtil.bind(v);
    }
}
