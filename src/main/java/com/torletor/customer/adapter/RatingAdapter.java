/*
 * Shows reviews as rows with the reviewer's name, review text, profile picture, star rating and a
 * one-word label for the rating. onBindViewHolder reads the review at the position and sets each
 * view only when its field is present. It parses the rating string into a float for the RatingBar
 * and keeps that value in lastRating to choose the label. Rows are inflated from the
 * activity_reviews layout and bound through RatingViewHolder.
 */
package com.torletor.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class RatingAdapter extends RecyclerView.Adapter {
    private ArrayList<ApiResponse.ratingDetailsBean> reviews;
    private Context context;
    /**
     * The rating of the row being bound; a review with a null rating counts as zero.
     */
    private float lastRating;

    public RatingAdapter(Context context, ArrayList<ApiResponse.ratingDetailsBean> reviewBeans) {
        this.context = context;
        reviews = reviewBeans;
    }

    public final int getItemCount() {
        return reviews.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_reviews, viewGroup, false);

        return new RatingViewHolder(this, v);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        RatingViewHolder viewHolder = (RatingViewHolder) vh;
        if (!TextUtils.isEmpty(reviews.get(i).getName()))
            viewHolder.binding.nameText.setText(reviews.get(i).getName());
        if (!TextUtils.isEmpty(reviews.get(i).getReview()))
            viewHolder.binding.reviewText.setText(reviews.get(i).getReview());
        // A non-empty picture URL is loaded by Picasso, with the profile icon as both placeholder
        // and error image; an empty URL leaves the view as it was.
        if (!TextUtils.isEmpty(reviews.get(i).getProfile_pic())) {
            Picasso.with(context).load(reviews.get(i).getProfile_pic())
                    .placeholder(R.mipmap.profile).error(R.mipmap.profile).into(viewHolder.binding.profileImage);
        }
        // The string is parsed with Float.parseFloat, so a non-numeric rating throws
        // NumberFormatException. For example, "3.5" gives three and a half stars and the label
        // Fair.
        if (reviews.get(i).getRating() != null) {
            viewHolder.binding.ratingBar.setRating(Float.parseFloat(reviews.get(i).getRating()));
            lastRating = Float.parseFloat(reviews.get(i).getRating());
        } else {
            viewHolder.binding.ratingBar.setRating(0f);
            lastRating = 0f;
        }
        // Only exact whole and half steps from 1 to 5.5 get a label; values such as 0 or 0.5 get
        // none.
        if (lastRating == 1f || lastRating == 1.5) {
            viewHolder.binding.ratingLabel.setText("Bad");
        } else if (lastRating == 2f || lastRating == 2.5) {
            viewHolder.binding.ratingLabel.setText("Weak");
        } else if (lastRating == 3f || lastRating == 3.5) {
            viewHolder.binding.ratingLabel.setText("Fair");
        } else if (lastRating == 4f || lastRating == 4.5) {
            viewHolder.binding.ratingLabel.setText("Good");
        } else if (lastRating == 5f || lastRating == 5.5) {
            viewHolder.binding.ratingLabel.setText("Excelent");
        } else {
            // Setting empty text here clears the label of a recycled row; a parsed value such as
            // 4.2 also lands here.
            viewHolder.binding.ratingLabel.setText("");
        }
    }

}
