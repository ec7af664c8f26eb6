/*
 * Opens PendingJobDetailActivity for a tapped job row. It picks the job_status extra from the
 * job's current status and, for the two quotation statuses, from its getTimeLeft value. Each
 * status is tested in its own if rather than an else-if chain, so every test runs in order and any
 * that matches starts an activity. Every intent carries jobID and category_name. The no-quotations
 * path also carries category and stores the job ID in the jobidnoqutation preference, which the
 * waiting path does too when it relabels the job.
 */
package com.torletor.customer.fragment;

import android.content.Intent;
import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.activity.PendingJobDetailActivity;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;

final class JobItemClickListener implements View.OnClickListener {
    private JobListAdapter adapter;
    private int position;

    JobItemClickListener(JobListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {

        adapter.jobs.get(position).getJobStatus();
        boolean debugEnabled = PayPalConfig.enabled;
        // The job's status must be non-null, since it is dereferenced in each test. These tests
        // use localized resources, so they match the status text in the device's language,
        // ignoring case.
        if (adapter.jobs.get(position).getJobStatus()
                .equalsIgnoreCase(adapter.context.getResources().getString(R.string.completed))) {
            Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
            intent.putExtra("job_status", adapter.context.getResources().getString(R.string.completed));
            intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
            intent.putExtra("jobID", adapter.jobs.get(position).getJobID());

            adapter.context
                    .startActivity(intent);
        }

        if (adapter.jobs.get(position).getJobStatus()
                .equalsIgnoreCase(adapter.context.getResources().getString(R.string.awarded))) {
            Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
            intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
            intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
            intent.putExtra("job_status", adapter.context.getResources().getString(R.string.awarded));

            adapter.context
                    .startActivity(intent);
        }

        if (adapter.jobs.get(position).getJobStatus()
                .equalsIgnoreCase(adapter.context.getResources().getString(R.string.ongoing))) {
            Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
            intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
            intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
            // Ongoing jobs are passed the same awarded job_status value as awarded jobs.
            intent.putExtra("job_status", adapter.context.getResources().getString(R.string.awarded));

            adapter.context.startActivity(intent);
        }

        if (adapter.jobs.get(position).getJobStatus()
                .equalsIgnoreCase(adapter.context.getResources().getString(R.string.waiting_quotation))) {
            // Above 30 on getTimeLeft, a waiting job opens as no quotations received, the label
            // the adapter also shows for it; exactly 30 or less keeps the waiting status.
            if (adapter.jobs.get(position).getTimeLeft() > 30) {
                Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
                intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
                intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
                // Records this job's ID in the jobidnoqutation preference before the activity is
                // launched.
                AppUtils.putStringPref(adapter.context, "jobidnoqutation", adapter.jobs.get(position).getJobID());

                intent.putExtra("job_status", adapter.context.getResources().getString(R.string.no_quotations_received));

                adapter.context
                        .startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
                intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
                intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
                intent.putExtra("job_status", adapter.context.getResources().getString(R.string.waiting_quotation));
                adapter.context
                        .startActivity(intent);
            }
        }

        // This is an exact, case-sensitive match, unlike the ignore-case tests above, so a status
        // differing only in case does not open here.
        if (adapter.jobs.get(position).getJobStatus()
                .equals(adapter.context.getResources().getString(R.string.no_quotations_received))) {
            Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
            intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
            AppUtils.putStringPref(adapter.context, "jobidnoqutation", adapter.jobs.get(position).getJobID());

            intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());

            // Only this path adds the category extra.
            intent.putExtra("category", adapter.jobs.get(position).getCategory());
            intent.putExtra("job_status", adapter.context.getResources().getString(R.string.no_quotations_received));
            adapter.context
                    .startActivity(intent);
        }

        if (adapter.jobs.get(position).getJobStatus()
                .equals(adapter.context.getResources().getString(R.string.quotations_received))) {
            // Above 30 the job opens as quotations received. At 30 or less it opens with the
            // waiting status, the same label the adapter gives such a job.
            if (adapter.jobs.get(position).getTimeLeft() > 30) {
                Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
                intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
                intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
                intent.putExtra("job_status", adapter.context.getResources().getString(R.string.quotations_received));
                adapter.context
                        .startActivity(intent);
            } else {
                Intent intent = new Intent(adapter.context, PendingJobDetailActivity.class);
                intent.putExtra("jobID", adapter.jobs.get(position).getJobID());
                intent.putExtra("category_name", adapter.jobs.get(position).getSubcategory());
                intent.putExtra("job_status", adapter.context.getResources().getString(R.string.waiting_quotation));
                adapter.context
                        .startActivity(intent);
            }
        }
    }
}
