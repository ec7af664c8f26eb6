/*
 * Lists FAQ entries as rows whose answer expands and collapses when the row is tapped.
 * onBindViewHolder fills the question and answer text, then sets a click handler that runs an
 * ExpandCollapseAnimation on the answer view. The height captured on collapse is stored in
 * expandState by position and fed back as the start height on the next expand. After expanding a
 * row, the handler asks the ScrollToPositionListener to scroll to the following position.
 */
package com.torletor.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletor.customer.R;
import com.torletor.customer.listener.ScrollToPositionListener;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.ExpandCollapseAnimation;
import com.torletor.customer.webservices.ApiResponse;

import java.util.List;

public final class FaqAdapter extends RecyclerView.Adapter {
    /**
     * Receives scroll requests after a row expands; the position it is given is always one past
     * the tapped row.
     */
    ScrollToPositionListener listener;
    /**
     * Holds the answer height that each row saved when it last collapsed, by position, so that
     * expanding a row reuses its own height (0 before its first collapse).
     */
    SparseIntArray expandState = new SparseIntArray();
    private List<ApiResponse.FaqBean> faqs;
    private Context context;

    public FaqAdapter(Context context, List<ApiResponse.FaqBean> faqs, ScrollToPositionListener scrollToPositionListener) {
        this.context = context;
        listener = scrollToPositionListener;
        this.faqs = faqs;
    }

    public final int getItemCount() {
        return faqs.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_emergency, viewGroup, false);

        return new FaqViewHolder(this, v);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

        final FaqViewHolder viewHolder = (FaqViewHolder) vh;
        // When the stored string preference equals "ar", ignoring case, the arrow is turned half a
        // turn on every bind.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar"))
            viewHolder.binding.arrowImage.setRotation(180f);
        if (faqs != null && faqs.size() > 0) {
            if (!TextUtils.isEmpty(faqs.get(position).getQuestion()))
                viewHolder.binding.faqQuestion.setText(faqs.get(position).getQuestion());
            if (!TextUtils.isEmpty(faqs.get(position).getAnswer()))
                viewHolder.binding.answerText.setText(faqs.get(position).getAnswer());

            // The handler captures position as it was at bind time, and expandState is keyed by
            // that value.
            viewHolder.binding.faqLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // The answer's visibility decides the direction: visible means collapse, and
                    // anything else means expand.
                    if (viewHolder.binding.answerText.getVisibility() == View.VISIBLE) {
                        // mode 1 collapses the answer; its height is kept for expanding it again
                        final ExpandCollapseAnimation animation = new ExpandCollapseAnimation(
                                viewHolder.binding.answerText, 300, 1);
                        expandState.put(position, animation.getViewHeight());
                        viewHolder.binding.answerText.startAnimation(animation);
                        viewHolder.binding.arrowImage.setImageResource(R.mipmap.left_arrow);

                    } else {
                        // mode 0 expands the answer back to the stored height
                        final ExpandCollapseAnimation animation = new ExpandCollapseAnimation(
                                viewHolder.binding.answerText, 300, 0);
                        // For a row that was never collapsed, SparseIntArray.get returns 0, so the
                        // expansion starts from a height of 0.
                        animation.setStartHeight(expandState.get(position));
                        viewHolder.binding.answerText.startAnimation(animation);
                        viewHolder.binding.arrowImage.setImageResource(R.mipmap.dropdwn);
                        // For example, expanding row 2 requests a scroll to position 3.
                        listener.scrollToPosition(position + 1);
                    }
                }
            });
        }
    }
}
