/*
 * Toggles a job's selection when its row checkbox is clicked, keeping the fragment's collection of
 * selected job IDs and its edit and delete icons in step. The selected flag is toggled for the
 * entry named by the checkbox tag. The time check and the ID come from the position given at
 * construction.
 */
package com.torletor.customer.fragment;

import android.view.View;

import com.torletor.customer.utils.PayPalConfig;

final class JobSelectListener implements View.OnClickListener {
    private JobViewHolder holder;
    private JobListAdapter adapter;
    private int position;

    JobSelectListener(JobListAdapter adapter, JobViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) holder.binding.checkBox.getTag();
        if (adapter.jobs.get(pos).getSelected()) {
            adapter.jobs.get(pos).setSelected(false);
        } else {
            adapter.jobs.get(pos).setSelected(true);
        }
        // The checkbox has already toggled itself when this runs, so isChecked is the new state. A
        // job below 30 on getTimeLeft is unchecked again and its ID is not added.
        if (holder.binding.checkBox.isChecked()) {
            if (adapter.jobs.get(position).getTimeLeft() < 30) {
                holder.binding.checkBox.setChecked(false);
            } else {
                holder.binding.checkBox.setChecked(true);
                String selectedJobId = String.valueOf(adapter.jobs.get(position).getJobID());
                adapter.fragment.selectedJobIds.add(selectedJobId);
            }
        } else {
            holder.binding.checkBox.setChecked(false);
            // IDs are compared as strings, so the one removed must match the form String.valueOf
            // gave when it was added.
            String selectedJobId = String.valueOf(adapter.jobs.get(position).getJobID());
            adapter.fragment.selectedJobIds.remove(selectedJobId);
        }

        // Visibility follows the id collection alone, so an empty selection always shows the
        // edit icon and hides the delete icon.
        if (adapter.fragment.selectedJobIds.isEmpty()) {
            adapter.fragment.editProfileIcon.setVisibility(View.VISIBLE);
            adapter.fragment.deleteIcon.setVisibility(View.GONE);
        } else {
            adapter.fragment.editProfileIcon.setVisibility(View.GONE);
            adapter.fragment.deleteIcon.setVisibility(View.VISIBLE);
        }

        adapter.fragment.selectedJobIds.toString();
        boolean debugEnabled = PayPalConfig.enabled;
    }
}
