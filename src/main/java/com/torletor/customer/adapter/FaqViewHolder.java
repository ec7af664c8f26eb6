/*
 * Wraps a row_emergency view with its EmergencyRowBinding, so FaqAdapter can reach the question,
 * answer, arrow and click area directly.
 */
package com.torletor.customer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.databinding.EmergencyRowBinding;

public final class FaqViewHolder extends RecyclerView.ViewHolder {
    EmergencyRowBinding binding;

    public FaqViewHolder(FaqAdapter faqAdapter, View v) {
        super(v);
        binding = DataBindingUtil.bind(v);
    }
}
