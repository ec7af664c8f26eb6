package com.torletor.customer.fragment;

import android.view.View;

/**
 * Asks the fragment to confirm deleting the selected jobs.
 */
final class DeleteSelectedListener implements View.OnClickListener {
    private JobListAdapter adapter;

    DeleteSelectedListener(JobListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Reads adapter.fragment on every click, so that field must be set before the first click.
        adapter.fragment.showDeleteDialog();
    }
}
