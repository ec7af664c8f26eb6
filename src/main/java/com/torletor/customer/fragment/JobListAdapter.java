/*
 * Binds the customer's job list into RecyclerView rows. Each row shows a job's fields, a selection
 * checkbox, a status label coloured by state and, for jobs still in the quotation window, a
 * countdown. Binding stores a millisecond duration on the job and calls the view holder's
 * updateActions, and the two start methods turn that stored duration into a CountDownTimer kept in
 * one shared field. Per-row listeners and timers read the package-private jobs, context and
 * fragment fields by the position they captured, so that position must stay in step with what is
 * displayed.
 */
package com.torletor.customer.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torletor.customer.R;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.ApiResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class JobListAdapter extends RecyclerView.Adapter {
    /**
     * Shared by reference with the listeners and timers, which index it by bound position, so
     * changes made through them appear here.
     */
    ArrayList<ApiResponse.CustomerJobListBean> jobs;
    Context context;

    /**
     * When false, binding leaves the checkbox visibility as the layout or an earlier bind set it.
     */
    private boolean showCheckbox = true;
    final MyJobFragment fragment;

    /**
     * Holds the timer most recently started by either start method; a finishing timer sets it back
     * to null.
     */
    CountDownTimer countDownTimer;
    /**
     * Scratch value for the duration computed during binding; only the copy stored on the job is
     * read later.
     */
    private int pendingDuration;

    public JobListAdapter(MyJobFragment fragment, Context context, ArrayList<ApiResponse.CustomerJobListBean> jobs,
                          boolean showCheckbox) {
        this.fragment = fragment;
        this.context = context;
        this.jobs = jobs;
        this.showCheckbox = showCheckbox;

    }

    /**
     * Counts down from the job's stored duration in milliseconds, which binding sets. On finish
     * the row becomes quotations received and a push is sent.
     */
    public void startQuotationTimer(int position, TextView timer, TextView status) {

        countDownTimer = new QuotationCountDownTimer(this, jobs.get(position).getDuration(), 1000, timer, position,
                status).start();
    }

    /**
     * Like startQuotationTimer, but the finished timer fetches the job's detail before it chooses
     * the label.
     */
    public void startJobDetailTimer(int position, TextView timer, TextView status) {

        countDownTimer = new JobDetailCountDownTimer(this, jobs.get(position).getDuration(), 1000, timer, position,
                status).start();
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JobViewHolder jobViewHolder = (JobViewHolder) holder;

        if (showCheckbox) {
            jobViewHolder.binding.checkBox.setVisibility(View.VISIBLE);
        }

        // With under 30 minutes left the job cannot be selected, so its checkbox shows unchecked
        // whatever the row showed before it was reused.
        if (!(jobs.get(position).getTimeLeft() < 30)) {
            // 30 itself counts as selectable, since only values below 30 force the box unchecked.
            jobViewHolder.binding.checkBox.setChecked(jobs.get(position).getSelected());
        } else {
            jobViewHolder.binding.checkBox.setChecked(false);
        }

        // The tag lets JobSelectListener read which list entry this checkbox was bound to when it
        // is clicked.
        jobViewHolder.binding.checkBox.setTag(position);
        jobViewHolder.binding.checkBox.setOnClickListener(new JobSelectListener(this, jobViewHolder, position));

        // A new delete listener is set on the fragment's icon at every bind, replacing the last;
        // each one only asks the fragment to show its dialog.
        fragment.deleteIcon.setOnClickListener(new DeleteSelectedListener(this));
        // The job bound here, by the bound position: the holder's adapter position can differ, or
        // be unknown, while a layout change is pending.
        jobViewHolder.job = jobs.get(position);

        if (jobs != null && jobs.size() > 0) {
            // Each text field is set only when non-empty, so an empty value leaves whatever a
            // reused row showed before.
            if (!TextUtils.isEmpty(jobs.get(position).getJobStatus())) {
                jobViewHolder.binding.statusView.setText(jobs.get(position).getJobStatus());

            }
            if (!TextUtils.isEmpty(jobs.get(position).getDateToBeDone())) {
                jobViewHolder.binding.time.setText(jobs.get(position).getDateToBeDone());
            }

            if (!TextUtils.isEmpty(jobs.get(position).getLocationX())) {
                jobViewHolder.binding.location.setText(jobs.get(position).getLocationX());
            }

            if (!TextUtils.isEmpty(jobs.get(position).getJobID())) {
                jobViewHolder.binding.jobId.setText(jobs.get(position).getJobID());
            }

            if (!TextUtils.isEmpty(jobs.get(position).getSubcategory())) {
                jobViewHolder.binding.jobTitle.setText(jobs.get(position).getSubcategory());
            }

            if (!TextUtils.isEmpty(jobs.get(position).getImageUrl())) {
                // Picasso shows the profile image while loading and when the load fails.
                Picasso.with(context).load(jobs.get(position).getImageUrl()).placeholder(R.mipmap.profile).error(R.mipmap.profile)
                        .into(jobViewHolder.binding.jobImage);

            }
            if (jobs.get(position).getJobStatus() != null) {
                jobs.get(position).getJobStatus();
                boolean debugEnabled = PayPalConfig.enabled;
                // First pass: colour and timer visibility by status. An unrecognised status uses
                // GONE, which removes the timer's space, while the known statuses use INVISIBLE or
                // VISIBLE.
                if (jobs.get(position).getJobStatus().equalsIgnoreCase(context
                        .getResources().getString(R.string.completed))) {
                    jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                    jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                } else if (jobs.get(position).getJobStatus()
                        .equalsIgnoreCase(context.getResources().getString(R.string.waiting_quotation))) {
                    jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    jobViewHolder.binding.timerView.setVisibility(View.VISIBLE);
                } else if (jobs.get(position).getJobStatus()
                        .equalsIgnoreCase(context.getResources().getString(R.string.awarded))) {
                    jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                    jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                } else if (jobs.get(position).getJobStatus()
                        .equalsIgnoreCase(context.getResources().getString(R.string.ongoing))) {
                    jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                    jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
                } else if (jobs.get(position).getJobStatus()
                        .equalsIgnoreCase(context.getResources().getString(R.string.no_quotations_received))) {
                    jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                } else if (jobs.get(position).getJobStatus()
                        .equalsIgnoreCase(context.getResources().getString(R.string.cancelled))) {
                    jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                    jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                } else {
                    jobViewHolder.binding.timerView.setVisibility(View.GONE);
                }
                // Second pass, which overrides the first for the two quotation statuses using
                // getTimeLeft: above 30 the timer is hidden and the label replaced, and at 30 or
                // less the countdown is shown.
                if (jobs.get(position).getTimeLeft() > 30) {
                    if (jobs.get(position).getJobStatus()
                            .equalsIgnoreCase(context.getResources().getString(R.string.waiting_quotation))) {
                        jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        jobViewHolder.binding.statusView
                                .setText(context.getResources().getString(R.string.no_quotations_received));
                        jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                    } else if (jobs.get(position).getJobStatus()
                            .equalsIgnoreCase(context.getResources().getString(R.string.quotations_received))) {
                        jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
                        jobViewHolder.binding.statusView
                                .setText(context.getResources().getString(R.string.quotations_received));
                        jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (jobs.get(position).getJobStatus()
                            .equalsIgnoreCase(context.getResources().getString(R.string.waiting_quotation))) {
                        jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        jobViewHolder.binding.timerView.setVisibility(View.VISIBLE);
                        jobViewHolder.binding.statusView
                                .setText(context.getResources().getString(R.string.waiting_quotation));
                        // remaining part of the 30-minute quotation window, in milliseconds
                        pendingDuration = (int) ((30 - jobs.get(position).getTimeLeft()) * (60 * 1000));
                        // Worked example: a getTimeLeft of 25 gives (30 - 25) * 60,000 = 300,000
                        // ms, a five-minute countdown, while exactly 30 gives 0.
                        jobs.get(position).setDuration(pendingDuration);
                        // Called only after setDuration, so the job already holds the new
                        // countdown length.
                        jobViewHolder.updateActions();
                    } else if (jobs.get(position).getJobStatus()
                            .equalsIgnoreCase(context.getResources().getString(R.string.quotations_received))) {
                        jobViewHolder.binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        jobViewHolder.binding.timerView.setVisibility(View.VISIBLE);
                        jobViewHolder.binding.statusView
                                .setText(context.getResources().getString(R.string.waiting_quotation));
                        // A job with quotations but 30 or less on getTimeLeft is still shown as
                        // waiting, with the same remaining-time countdown.
                        pendingDuration = (int) ((30 - jobs.get(position).getTimeLeft()) * (60 * 1000));
                        jobs.get(position).setDuration(pendingDuration);
                        jobViewHolder.updateActions();
                    } else {
                        // Any other status at 30 or less keeps its first-pass colour but hides the
                        // timer.
                        jobViewHolder.binding.timerView.setVisibility(View.INVISIBLE);
                    }
                }
                
                // Attached only when the status is non-null, so a reused row with a null status
                // keeps the tap listener from its earlier binding.
                jobViewHolder.binding.homeLayout.setOnClickListener(new JobItemClickListener(this, position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot false lets RecyclerView add the row itself while the parent still supplies
        // its layout parameters.
        View view = layoutInflater.inflate(R.layout.row_my_job, parent, false);
        return new JobViewHolder(this, view);
    }
}
