package com.torletor.customer.fragment;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.databinding.JobItemBinding;
import com.torletor.customer.webservices.ApiResponse.CustomerJobListBean;

/**
 * Holds one job row. The bound flag makes sure each holder starts a timer at most once.
 */
public final class JobViewHolder extends RecyclerView.ViewHolder {

    private boolean bound;
    CustomerJobListBean job;
    private JobListAdapter adapter;
    JobItemBinding binding;

    public JobViewHolder(JobListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        binding = DataBindingUtil.bind(itemView);
    }

    // Starts the job's timer only once per holder, depending on its status
    public void updateActions() {
        // bound is set even when job is null, so a holder first bound without a job never starts a
        // timer later. The timer also uses the adapter position from that first bind only.
        if (!bound && job != null) {
            if (job.getJobStatus().equalsIgnoreCase(adapter.context.getResources().getString(R.string.waiting_quotation))) {
                adapter.startJobDetailTimer(getAdapterPosition(), binding.timerView, binding.statusView);
            }
            if (job.getJobStatus().equalsIgnoreCase(adapter.context.getResources().getString(R.string.quotations_received))) {
                adapter.startQuotationTimer(getAdapterPosition(), binding.timerView, binding.statusView);
            }
        }
        bound = true;
    }
}
