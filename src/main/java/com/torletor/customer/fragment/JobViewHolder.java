package com.torletor.customer.fragment;

import android.databinding.DataBindingUtil;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.databinding.JobItemBinding;
import com.torletor.customer.webservices.ApiResponse.CustomerJobListBean;

/**
 * Holds one job row. The bound job makes sure each holder starts a timer at most once for each job
 * it shows.
 */
public final class JobViewHolder extends RecyclerView.ViewHolder {

    private CustomerJobListBean bound;
    private CountDownTimer timer;
    CustomerJobListBean job;
    private JobListAdapter adapter;
    JobItemBinding binding;

    public JobViewHolder(JobListAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        binding = DataBindingUtil.bind(itemView);
    }

    // Starts the job's timer only once per job the holder shows, depending on its status
    public void updateActions() {
        // A holder reused for another job stops the timer of the job it showed before, which
        // counts in the same views, and starts the new job's, at that job's place in the list.
        if (bound != job && job != null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (job.getJobStatus().equalsIgnoreCase(adapter.context.getResources().getString(R.string.waiting_quotation))) {
                adapter.startJobDetailTimer(adapter.jobs.indexOf(job), binding.timerView, binding.statusView);
                timer = adapter.countDownTimer;
            }
            if (job.getJobStatus().equalsIgnoreCase(adapter.context.getResources().getString(R.string.quotations_received))) {
                adapter.startQuotationTimer(adapter.jobs.indexOf(job), binding.timerView, binding.statusView);
                timer = adapter.countDownTimer;
            }
        }
        bound = job;
    }
}
