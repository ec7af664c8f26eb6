/*
 * Wraps a row_quotation view with its RowQuotationBinding, giving JobQuotationAdapter direct
 * access to the name, price, description, rating, arrow and clickable areas.
 */
package com.torletor.customer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.databinding.RowQuotationBinding;

public final class QuotationViewHolder extends RecyclerView.ViewHolder {
    RowQuotationBinding binding;

    public QuotationViewHolder(JobQuotationAdapter jobQuotationAdapter, View v) {
        super(v);

        binding = DataBindingUtil.bind(v);
    }
}
