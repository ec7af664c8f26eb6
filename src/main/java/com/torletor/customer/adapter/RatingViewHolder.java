/*
 * Wraps an activity_reviews row view with its ActivityReviewsBinding, so RatingAdapter can set the
 * name, review, picture, rating bar and label directly.
 */
package com.torletor.customer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.databinding.ActivityReviewsBinding;

public final class RatingViewHolder extends RecyclerView.ViewHolder {
    ActivityReviewsBinding binding;

    public RatingViewHolder(RatingAdapter ratingAdapter, View v) {
        super(v);
        binding= DataBindingUtil.bind(v);
    }
}
