/*
 * Lists the quotations received for one job, each row showing the provider name, the price with
 * currency, a description and a rating. onBindViewHolder fills a QuotationViewHolder's bound views
 * and sets three click handlers. The arrow toggles the description and asks the
 * ScrollToPositionListener to scroll past the row when it opens. The row body starts
 * JobDetailsActivity with the bid, bidder and job ids. The review icon starts
 * ReviewDetailsActivity for the bidder. The one job id given to the constructor is shared by every
 * row.
 */
package com.torletor.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.activity.JobDetailsActivity;
import com.torletor.customer.activity.ReviewDetailsActivity;
import com.torletor.customer.listener.ScrollToPositionListener;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.ApiResponse;

import java.util.List;

public final class JobQuotationAdapter extends RecyclerView.Adapter {
    ScrollToPositionListener listener;
    List<ApiResponse.JobQuotationBean> quotations;
    /**
     * Sent as the jobID extra on every details launch, while the bid and bidder ids come from each
     * row's bean.
     */
    String jobId;
    Context context;

    public JobQuotationAdapter(Context context, ScrollToPositionListener scrollToPositionListener, List<ApiResponse.JobQuotationBean> quotationBean, String jobId) {
        this.context = context;
        listener = scrollToPositionListener;
        quotations = quotationBean;
        this.jobId = jobId;
    }

    public final int getItemCount() {
        return quotations.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_quotation, viewGroup, false);

        return new QuotationViewHolder(this, v);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder vh, final int i) {
        final QuotationViewHolder viewHolder = (QuotationViewHolder) vh;

        if (quotations != null && quotations.size() > 0) {
            if (!TextUtils.isEmpty(quotations.get(i).getNameX()))
                viewHolder.binding.providerNameText.setText(quotations.get(i).getNameX());
            if (!TextUtils.isEmpty(quotations.get(i).getPrice())) {
                // Under the "ar" preference the currency string follows the price; otherwise it
                // comes first. For a price of "50", the text is "50" plus the currency in the
                // first case and the currency plus "50" in the second.
                if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar"))
                    viewHolder.binding.priceText.setText(quotations.get(i).getPrice() + context.getResources().getString(R.string.currency));
                else
                    viewHolder.binding.priceText.setText(context.getResources().getString(R.string.currency) + quotations.get(i).getPrice());
            }
            if (!TextUtils.isEmpty(quotations.get(i).getDescription()))
                viewHolder.binding.descriptionText.setText(quotations.get(i).getDescription());
            viewHolder.binding.ratingBar.setRating(quotations.get(i).getRating());
        }
        // The handlers are set outside the list check and call quotations.get(i) only when tapped,
        // so i must still be a valid index into the list at that moment.
        viewHolder.binding.arrowImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Each row toggles by its own state: its description shows while expanded.
                if (viewHolder.binding.descriptionText.getVisibility() != View.VISIBLE) {
                    // Opening swaps the icon to up_arrow turned 180 degrees, shows the
                    // description, then requests a scroll to i + 1; for example, row 0 asks for
                    // position 1.
                    viewHolder.binding.arrowImage.setImageResource(R.mipmap.up_arrow);
                    viewHolder.binding.arrowImage.setRotation(180);
                    viewHolder.binding.descriptionText.setVisibility(View.VISIBLE);
                    listener.scrollToPosition(i + 1);
                } else {
                    // Closing restores left_chng_color at rotation 0 and hides the description
                    // with GONE, so it takes no space in the row.
                    viewHolder.binding.arrowImage.setImageResource(R.mipmap.left_chng_color);
                    viewHolder.binding.arrowImage.setRotation(0);
                    viewHolder.binding.descriptionText.setVisibility(View.GONE);
                }
            }
        });

        viewHolder.binding.faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the row's bid and bidder ids plus the adapter-wide
                // job id, under the keys bidID, bidderID and jobID.
                Intent i1 = new Intent(context, JobDetailsActivity.class);
                i1.putExtra("bidID", quotations.get(i).getBidID());
                i1.putExtra("bidderID", quotations.get(i).getBidderID());
                i1.putExtra("jobID", jobId);
                context.startActivity(i1);
            }
        });
        viewHolder.binding.reviewIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReviewDetailsActivity.class);
                intent.putExtra("bidderID", quotations.get(i).getBidderID());
                context.startActivity(intent);
            }
        });
        // Runs after the handlers are set, so under the "ar" preference each bind leaves the arrow
        // at 180 degrees until a tap changes it.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar"))
            viewHolder.binding.arrowImage.setRotation(180f);
    }

}
